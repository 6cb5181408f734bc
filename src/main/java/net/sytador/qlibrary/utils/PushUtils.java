/*
 * Keeps a rolling history of push messages as one concatenated string in preferences. putData
 * appends one message and date record, and getData parses the stored string back into a
 * PushDataList that it hands to a callback on the main thread. Both calls move their work to the
 * IO scheduler only when the caller is on the main thread. Record boundaries are found by
 * searching for PushData.pushKeySpliter + MESSAGE, so every stored record must contain that
 * marker. The static dataSize counter is shared by every write and is filled lazily from the
 * stored string.
 */
package net.sytador.qlibrary.utils;

import android.content.Context;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PushUtils {
    public final static String MESSAGE = "msg";
    public final static String DATE = "date";

    private static final String TAG = "PushUtils";
    /**
     * Record count, where -1 means not yet counted; the first putPushMessage fills it from the
     * stored string.
     */
    public static int dataSize;

    static {
        dataSize = -1;
    }

    public static void putData(final Context context, final String message, final String date) {
        Action1<String> action = data -> putPushMessage(context, message, date);
        // Off the main thread, Schedulers.immediate() runs the write synchronously on the caller's
        // thread.
        final boolean useIOScheduler = Looper.myLooper() == Looper.getMainLooper();
        Observable.just(message).subscribeOn(useIOScheduler ? Schedulers.io() : Schedulers.immediate()).subscribe(action);
    }

    /**
     * Synchronized on the class, so the read, append and write of the preference and the update of
     * dataSize happen as one unit per call.
     */
    private static synchronized void putPushMessage(Context context, String message, String date) {
        String previousPushMessages = PreferenceUtils.getInstance(context).getPushData();
        if (dataSize == -1) {
            setDataSize(previousPushMessages);
        }

        if (message == null) message = "";

        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date time = new Date(System.currentTimeMillis());

        PushData pushData = new PushData();
        pushData.put(MESSAGE, message);
        // A null or empty date is replaced by the current local time in 24-hour yyyy-MM-dd
        // HH:mm:ss form.
        if (date == null || date.isEmpty()) {
            pushData.put(DATE, sdfNow.format(time));
        } else {
            pushData.put(DATE, date);
        }

        previousPushMessages += pushData.toString();
        ++dataSize;

        String changeData = previousPushMessages;

        // After trimming, dataSize is not lowered, so past 30 every append drops exactly one old
        // record and the stored list stays at 30.
        if (dataSize > 30) {
            changeData = removeFirstItem(previousPushMessages);
        }

        PreferenceUtils.getInstance(context).setPushData(changeData);
    }

    /**
     * Counts the markers in the stored string: the loop update adds one per match, so two markers
     * give 2 and an empty string gives 0.
     */
    private static void setDataSize(String previousPushMessages) {
        dataSize = 0;
        String key = PushData.pushKeySpliter + MESSAGE;

        for (int index = -1; ; ++dataSize) {
            index = previousPushMessages.indexOf(key, index + 1);
            if (index < 0)
                break;
        }
    }

    private static String removeFirstItem(String previousPushMessages) {
        String key = PushData.pushKeySpliter + MESSAGE;
        // The search starts at key.length(), which skips a marker at position 0, so it finds the
        // second record; the tail from there drops the oldest record.
        int index = previousPushMessages.indexOf(key, key.length());

        return previousPushMessages.substring(index);
    }

    public static void getData(final Context context, final PushCallBackListener callBackListener) {
        final boolean useIOScheduler = Looper.myLooper() == Looper.getMainLooper();
        // Emits exactly one list and then unsubscribes; the listener receives it on the main
        // thread.
        Observable.create((Observable.OnSubscribe<PushDataList>) subscriber -> {
            ArrayList<String> pushMessageList;
            PushDataList pushMessages = new PushDataList();
            String previousPushMessages = PreferenceUtils.getInstance(context).getPushData();

            pushMessages.clear();
            // When nothing is stored, an empty list is delivered instead of trying to parse.
            if (previousPushMessages.isEmpty()) {
                subscriber.onNext(new PushDataList());
                subscriber.unsubscribe();
                return;
            }

            pushMessageList = stringToPushArray(previousPushMessages);
            for (String message : pushMessageList) {
                pushMessages.add(stringToMap(message));
            }

            subscriber.onNext(pushMessages);
            subscriber.unsubscribe();
        }).subscribeOn(useIOScheduler ? Schedulers.io() : Schedulers.immediate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pushDatas -> {
                    if (callBackListener != null) {
                        callBackListener.callBack(pushDatas);
                    }
                });

    }

    /**
     * Splits on each marker after the first. Each piece ends pushMessageSpliter.length() chars
     * before the next marker, so the separator is dropped: with the next marker at 40 and a
     * one-char separator, the piece is substring(0, 39).
     */
    private static ArrayList<String> stringToPushArray(String previousPushMessage) {
        String key = PushData.pushKeySpliter + MESSAGE;
        int index = previousPushMessage.indexOf(key, key.length());

        ArrayList<String> pushList = new ArrayList<>();

        while (index != -1) {
            pushList.add(previousPushMessage.substring(0, index - PushDataList.pushMessageSpliter.length()));
            previousPushMessage = previousPushMessage.substring(index);
            index = previousPushMessage.indexOf(key, key.length());
        }
        // The text left after the last marker is added after the loop, so a single record yields a
        // one-element list.
        pushList.add(previousPushMessage);

        return pushList;
    }

    /**
     * The message is the text between the "marker + msg=" prefix and the date marker; the date is
     * everything after "marker + date=". A record without a date marker comes back as an empty
     * PushData.
     */
    private static PushData stringToMap(String message) {
        PushData pushData = new PushData();
        String dateKey = PushData.pushKeySpliter + DATE;
        int index = message.indexOf(dateKey);

        if (index == -1) {
            return pushData;
        } else {
            String key = PushData.pushKeySpliter + MESSAGE + "=";
            pushData.put(MESSAGE, message.substring(key.length(), index));

            pushData.put(DATE, message.substring(index + (PushData.pushKeySpliter + DATE + "=").length()));

            return pushData;
        }
    }

    public interface PushCallBackListener {
        void callBack(PushDataList pushList);
    }
}
