/*
 * Runs a floating speech-to-text overlay: a draggable speech button (SpeechToTextView) and a
 * speech-bubble view (SpeechInfoView) are added to the WindowManager as overlay windows, and a
 * bottom closing target appears while the button is dragged. showSpeechPopup must run first,
 * because it fixes the screen rectangle, restores the saved position from preferences, adds both
 * windows and snaps the button to the nearer side. A drag moves the button within vertical limits;
 * dropping it inside the closing zone after a real drag calls listeningOff and removes everything,
 * and any other drop snaps it back to a side. Clicks start, stop or retry recognition and open or
 * close the bubble, and the position is saved as an "x,y" preference string.
 */
package net.sytador.qlibrary.speechtotext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import net.sytador.qlibrary.utils.PreferenceUtils;
import net.sytador.qlibrary.utils.QUtils;

/**
 * 음성 메뉴 생성
 */

public class SpeechPopup {

    public enum ScaleSync{
        UP,
        DOWN
    }
    public enum PopupPosition {
        LEFT, RIGHT,NONE
    }

    public interface SpeechListener{
        void listeningOff();
    }

    public interface SpeechPopupListener{
        void showPopup();
    }

    public interface SpeechClickListener {
        boolean needToCheckPermission();
    }

    /**
     * Lazily created singleton guarded by double-checked locking; once it exists, getInstance
     * ignores the context and listener it is passed.
     */
    private static volatile SpeechPopup instance;
    private Context mContext;
    private WindowManager wm;

    private SpeechInfoView infoView;
    private WindowManager.LayoutParams infoViewParams;
    private SpeechToTextView speechView;
    private WindowManager.LayoutParams speechParams;
    private SpeechClosingView closingView;
    private WindowManager.LayoutParams closingViewParams;

    private SpeechClickListener speechClickListener;

    /**
     * x and y hold the button's window position at ACTION_DOWN, and xOffset and yOffset hold the
     * finger's raw screen position at that moment; each move is measured against these.
     */
    private float x, y, xOffset, yOffset;
    private Rect rectangle;
    /**
     * Raw-Y limits for the finger, recomputed on every ACTION_DOWN, that keep the button below the
     * header and above the navigation bar.
     */
    private float minHeight, maxHeight;
    /**
     * Move events seen since the last ACTION_DOWN, capped at 12; a count of 7 marks the point
     * where a touch becomes a drag.
     */
    private int touchCount = 0;
    /**
     * Gap between the button and the screen edge in pixels: 5dp normally, and -5dp while the
     * bubble is open so the button sits slightly past the edge.
     */
    private int popupMarginRight;
    /**
     * Largest y the snap animation leaves in place; a button dropped lower is pulled back up to
     * this value.
     */
    private int movingMaxBottom;

    private int VOICE_LAYOUT_TYPE;
    private int VOICE_LAYOUT_FLAG;
    private SpeechListener speechListener;
    /**
     * Height in dp, converted with dipToPx when the closing zone is computed.
     */
    public final int closingViewHeight = 350;
    private int headerHeight = 0;
    /**
     * -9999 is a sentinel meaning "no saved position", so initView falls back to the default
     * right-side spot.
     */
    private int defaultXPos = -9999;
    private int defaultYPos = -9999;


    public static SpeechPopup getInstance(Context context, SpeechListener message){
        if(instance == null){
            synchronized (SpeechPopup.class){
                if(instance == null){
                    instance = new SpeechPopup(context,message);
                }
            }
        }
        return instance;
    }

    /**
     * Clearing the reference makes the following getInstance build a fresh popup with the new
     * context and listener.
     */
    public static SpeechPopup newInstance(Context context,SpeechListener message){
        instance = null;
        return getInstance(context,message);
    }

    public SpeechPopup(Context context, SpeechListener speechListener) {
        mContext = context;
        this.speechListener = speechListener;
        minHeight = 0;
        maxHeight = 0;
    }

    /**
     * Calling this again removes the old windows before new ones are built, but the screen
     * rectangle is kept from the first call.
     */
    public void showSpeechPopup(String screenName,Rect window, int headerHeight, SpeechClickListener speechClickListener, SpeechEventListener speechMessage){
        if(rectangle == null){
           rectangle = window;
        }
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        this.headerHeight = headerHeight;
        popupMarginRight = dipToPx(5);
        // Example: with a 2000px-tall rectangle at density 2, 350dp is 700px and 700*0.73
        // truncates to 511, so movingMaxBottom is 1000 - 511 = 489.
        movingMaxBottom =rectangle.height() / 2 - (int) (dipToPx(350) * 0.73);

        if (infoView != null) {
            wm.removeView(infoView);
        }
        if (speechView != null) {
            speechView.onDestroy();
            wm.removeView(speechView);
        }

        this.speechClickListener = speechClickListener;
        // The state callback forwards recognition state and error text to the bubble whenever one
        // exists.
        speechView = new SpeechToTextView(mContext, QUtils.getSystemLocale().getLanguage(), onClickListener, speechMessage, (state, errorMessage) -> {
            if(infoView !=null) {
                infoView.setStateText(state, errorMessage);
            }
        });

        // The saved position has to be loaded before initView, because initView reads defaultXPos
        // and defaultYPos to place both windows.
        initXYPosition(mContext);
        initView();

        speechView.onStart();
        // The animation starts from the restored position and slides the button to whichever side
        // it is already on.
        startAnimationPopup(getCenterPosition());
    }


    /**
     * Overlay windows require TYPE_APPLICATION_OVERLAY from API 26 and TYPE_SYSTEM_ALERT below it;
     * FLAG_NOT_FOCUSABLE lets key input pass to windows behind, and FLAG_LAYOUT_NO_LIMITS allows
     * positions outside the screen.
     */
    private void initView(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VOICE_LAYOUT_TYPE = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            VOICE_LAYOUT_TYPE = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        VOICE_LAYOUT_FLAG = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        // Positions are offsets from the screen centre, so the default sits at the right edge:
        // with a width of 1080, a button 200 wide and a 10px margin, x = 540 - 100 + 10 = 450 and
        // y = 0.
        if (defaultXPos == -9999) {
            defaultXPos = rectangle.width() / 2 - speechView.getSpeechWidth(true) / 2 + popupMarginRight;

            defaultYPos = 0;
        }

        infoView = new SpeechInfoView(mContext);
        infoViewParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                defaultXPos,
                defaultYPos,
                VOICE_LAYOUT_TYPE,
                VOICE_LAYOUT_FLAG,
                PixelFormat.TRANSLUCENT);

        // The bubble window exists from the start but stays GONE until a click opens it.
        wm.addView(infoView, infoViewParams);
        infoView.setVisibility(View.GONE);

        speechView.setTouchListener(mOnTouchListener);

        speechParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                defaultXPos,
                defaultYPos,
                VOICE_LAYOUT_TYPE,
                VOICE_LAYOUT_FLAG,
                PixelFormat.TRANSLUCENT);

        wm.addView(speechView, speechParams);

        // Keeps the bubble level with the button.
        infoViewParams.y = speechParams.y;
        if(wm !=null) {
            wm.updateViewLayout(infoView, infoViewParams);
        }
    }

    /**
     * Animation 적용되는 touch listener 및 x,y position 설정
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            //closingView 이동 영역
            int closingViewMinX = -(int) ((rectangle.width() / 2) * 0.22222) - dipToPx(48) / 2;
            // The closing zone is a box around the bottom centre. Example at width 1080, height
            // 2000 and density 2: x runs from -167 to 167 (540*0.22222 truncates to 119, plus 48),
            // and y from 592 to 850.
            int closingViewMaxX = (int) ((rectangle.width() / 2) * 0.22222) + dipToPx(48) / 2;
            int closingViewMinY = (int) ((rectangle.height() / 2) - (dipToPx(closingViewHeight) * 0.51428)) - dipToPx(48) / 2;
            int closingViewMaxY = (int) ((rectangle.height() / 2) - (dipToPx(closingViewHeight) * 0.21428));

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The button shrinks on press unless the bubble is open.
                    if (infoView != null && !infoView.isOpening()) {
                        speechView.startScaleDownAnimation();
                    }

                    touchCount = 0;

                    // Reads the platform's navigation bar height resource, treating it as 0 when
                    // the resource is missing.
                    int resourceId = mContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                    int navigationBarHeight = 0;
                    if (resourceId > 0) {
                        navigationBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
                    }

                    // Adding event.getY(), the finger's offset inside the view, turns a limit on
                    // the view's edge into a limit on the finger's raw Y.
                    minHeight = headerHeight + speechView.getSpeechWidth(false) / 2 + event.getY() + dipToPx(5);
                    maxHeight = rectangle.height() - navigationBarHeight - speechView.getSpeechWidth(true) + event.getY();

                    xOffset = event.getRawX();
                    yOffset = event.getRawY();
                    // Remember the initial position.
                    x = speechParams.x;
                    y = speechParams.y;
                    // Returning false lets the view handle the press itself, so a tap can still
                    // reach onClickListener.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // The cap keeps the counter small during long drags, because only values up to
                    // 7 matter.
                    if (touchCount < 12) {
                        touchCount++;
                    }
                    // This runs once per gesture, exactly on the seventh move: the closing target
                    // appears, and an open bubble is stopped and collapsed.
                    if (touchCount == 7) {
                        showClosingView(view.getContext());

                        if (infoView != null && infoView.isOpening()) {
                            onStop();
                            closeInfoAnim();
                        }
                    }

                    // Moving is blocked while the bubble is open and visible; once closeInfoAnim
                    // hides it at move seven, the drag continues.
                    if (infoView != null && (!infoView.isOpening() || !infoView.isVisible())) {

                        // Calculate the X and Y coordinates of the view.
                        float curXOffset = event.getRawX();
                        float curYOffset = event.getRawY();

                        // The offset is measured from the ACTION_DOWN position, and when the
                        // finger passes a vertical limit the limit takes its place. Example:
                        // yOffset 800 with minHeight 300 and the finger at 100 gives mYOffset 500,
                        // so the button stops at y - 500.
                        float mXOffset = xOffset - curXOffset;
                        float mYOffset = yOffset - curYOffset;

                        if (curYOffset < minHeight) {
                            mYOffset = yOffset - minHeight;
                        } else if (curYOffset > maxHeight) {
                            mYOffset = yOffset - maxHeight;
                        }

                        speechParams.x = (int) (x - mXOffset);
                        speechParams.y = (int) (y - mYOffset);


                        wm.updateViewLayout(speechView, speechParams);

                        // The closing target grows while the button's position is inside the zone
                        // and shrinks when it leaves.
                        if(touchCount >=7){
                            if (speechParams.x > closingViewMinX
                                    && speechParams.x < closingViewMaxX
                                    && speechParams.y > closingViewMinY
                                    && speechParams.y < closingViewMaxY) {
                                closingView.startScaleUpAnimation();
                            } else {
                                closingView.startScaleDownAnimation();
                            }
                        }
                    }

                    // Consuming moves stops the view from turning a drag into a click.
                    return true;
                case MotionEvent.ACTION_UP:

                    // After a press without the bubble open, the button returns to full size, and
                    // the bubble window is parked at x -9999, level with the button.
                    if (infoView != null && !infoView.isOpening()) {
                        speechView.startScaleUpAnimation();
                        infoViewParams.x = -9999;
                        infoViewParams.y = speechParams.y;
                        if(wm !=null){
                            wm.updateViewLayout(infoView, infoViewParams);
                        }
                    }

                    // Fewer than seven moves counts as a tap, and returning false leaves it to the
                    // click listener; the closing view was never created in that case.
                    if (touchCount < 7) {
                        return false;
                    }

                    // The same zone test as during the move. Inside it, listening ends and the
                    // popup is removed with its position reset to default; outside, the button
                    // snaps back to a side.
                    if (speechParams.x > closingViewMinX
                            && speechParams.x < closingViewMaxX
                            && speechParams.y > closingViewMinY
                            && speechParams.y < closingViewMaxY) {
                        speechListener.listeningOff();
                        removeSpeechPopup(true);
                    } else {
                        startAnimationPopup(getCenterPosition());
                    }
                    removeClosingView();
                    return true;
                // The closing view exists only if at least seven moves happened, hence the null
                // check.
                case MotionEvent.ACTION_CANCEL:
                    if (closingView != null) {
                        removeClosingView();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Popup 뷰 제거
     */
    public void removeSpeechPopup(boolean initXYPosition) {
        // true saves the -9999 sentinel so the next show uses the default spot; false saves the
        // current coordinates. Saving happens before the views are dropped, while speechParams
        // still holds the position.
        if (speechParams != null && initXYPosition) {
            setDefaultXYPosition(-9999, -9999);
        } else if(speechParams != null) {
            setDefaultXYPosition(speechParams.x, speechParams.y);
        }

        if(wm !=null) {
            if (infoView != null) {
                removeInfoView();
            }
            if (speechView != null) {
                speechView.onDestroy();
                wm.removeView(speechView);
                speechView = null;
            }
        }
    }

    /**
     * Nulling the field lets later null checks skip the bubble once its window is gone.
     */
    private void removeInfoView(){
        if(wm !=null) {
            if (infoView != null) {
                wm.removeView(infoView);
                infoView = null;
            }
        }
    }

    /**
     * popup 생성 여부
     */
    public boolean isShowing(){
        // True from showSpeechPopup until removeSpeechPopup clears the speech view.
        return speechView!= null;
    }

    public void onStop(){
        if(speechView != null) {
            speechView.onStop();
        }
    }
    /**
     * 음성 말풍선 popup 위치 변경
     */
    public void setDefaultXYPosition(int defaultXPos, int defaultYPos) {
        // Persists the pair as "x,y", the format initXYPosition splits on.
        PreferenceUtils.getInstance(mContext).setSpeechXYPosition(defaultXPos + "," + defaultYPos);
        this.defaultXPos = defaultXPos;
        this.defaultYPos = defaultYPos;
    }

    private void initXYPosition(Context context){
        String xyPosition = PreferenceUtils.getInstance(context).getSpeechXYPosition();
        String[] xyPositionArray = xyPosition.split(",");

        // With fewer than two parts, the current fields are left unchanged; a part that is not a
        // number makes parseInt throw NumberFormatException.
        if(xyPositionArray.length > 1){
            defaultXPos = Integer.parseInt(xyPositionArray[0]);
            defaultYPos = Integer.parseInt(xyPositionArray[1]);
        }
    }

    /**
     * 음성종료 영역 뷰 제거
     */
    private void removeClosingView() {
        // Called on ACTION_UP after at least 7 moves, by which point showClosingView has created
        // the view, and on ACTION_CANCEL once it exists.
        wm.removeView(closingView);
        // Clearing the field lets showClosingView add a new window on the next drag.
        closingView = null;
    }

    /**
     * 음성종료 영역 뷰 생성
     */
    private void showClosingView(Context context) {
        // The null guard keeps repeated calls from adding a second closing window.
        if (closingView == null) {
            closingView = new SpeechClosingView(context);

            closingViewParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    VOICE_LAYOUT_TYPE,
                    VOICE_LAYOUT_FLAG,
                    PixelFormat.TRANSLUCENT);

            // Full width, anchored to the bottom of the screen.
            closingViewParams.gravity = Gravity.BOTTOM;

            wm.addView(closingView, closingViewParams);
        }
    }


    /**
     * 말풍선 오픈
     */
    private void showInfoView() {

        // Pins the button to the edge of its current side using the -5dp margin set by the click
        // handler, then places the bubble on the inner side next to it.
        if(speechView != null) {
            speechView.openInfo();
        }

        if(infoView != null) {
            infoView.setVisibility(View.VISIBLE);
        }

        // Calculate the X and Y coordinates of the view.
        if (getCenterPosition() == PopupPosition.RIGHT) {
            speechParams.x = rectangle.width() / 2 - speechView.getSpeechWidth(true) / 2 + popupMarginRight;
            // popupMarginRight/2 uses integer division before the multiply. Example: a margin of
            // -10 gives -10/2*7 = -35.
            infoViewParams.x = speechParams.x - infoView.getPartialInfoWidth() / 2 - speechView.getSpeechWidth(true) / 2 - popupMarginRight/2 * 7;
        } else {
            speechParams.x = -(rectangle.width() / 2) + speechView.getSpeechWidth(true) / 2 - popupMarginRight;
            infoViewParams.x = speechParams.x + infoView.getPartialInfoWidth() / 2 - speechView.getSpeechWidth(true) / 2 - popupMarginRight/2 *6;
        }


        if(wm !=null) {
            wm.updateViewLayout(speechView, speechParams);
            wm.updateViewLayout(infoView, infoViewParams);
        }

        if (infoView != null) {
            if (getCenterPosition() == PopupPosition.RIGHT) {
                infoView.open(PopupPosition.RIGHT);
            } else {
                infoView.open(PopupPosition.LEFT);
            }
            // The bubble is told which side the button is on before its width animation starts.
            openInfoAnim(infoView.getInfoLayout());
        }
    }

    private void openInfoAnim(final RelativeLayout layout) {
        try {
            final ViewGroup.LayoutParams params = layout.getLayoutParams();
            // Widens the bubble from 60dp to 290dp over 250ms, then re-snaps the button so the
            // changed margin takes effect.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(dipToPx(60), dipToPx(290));
            valueAnimator.addUpdateListener(valueAnimator1 -> {
                params.width = (int)valueAnimator1.getAnimatedValue();
                layout.setLayoutParams(params);
            });

            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    startAnimationPopup(getCenterPosition());
                }
            });
            valueAnimator.setDuration(250);
            valueAnimator.start();
        } catch (Exception e) {

        }
    }


    /**
     * 말풍선 close
     */
    private void closeInfoAnim() {
        // Restores the normal 5dp margin so the next snap places the button back inside the edge.
        popupMarginRight = dipToPx(5);

        if(speechView != null) {
            speechView.closeInfo();
        }

        if(infoView != null) {
            infoView.setVisibility(View.GONE);
            infoView.close();
            RelativeLayout baseLayout = infoView.getBaseLayout();
            final ViewGroup.LayoutParams params = baseLayout.getLayoutParams();
            // Collapses the bubble's base layout to 5dp wide.
            params.width = dipToPx(5);
            baseLayout.setLayoutParams(params);
        }
    }


    /**
     * 현재 화면상 popup 위치
     */
    private PopupPosition getCenterPosition() {
        // x equal to 0 (the exact centre) counts as LEFT.
        if(speechParams.x > 0){
         return PopupPosition.RIGHT;
        }else{
         return  PopupPosition.LEFT;
        }
    }

    /**
     * Popup 방향 애니메이션 처리
     * @param popupPosition : 최종 팝업 방향
     */
    private void startAnimationPopup(final PopupPosition popupPosition) {
        // The target is the edge of the chosen side, which is width/2 minus half the button plus
        // or minus the margin, mirrored for the left.
        int xPosition = 0;
        if (popupPosition == PopupPosition.RIGHT) {
            xPosition = rectangle.width() / 2 - speechView.getSpeechWidth(true) / 2 + popupMarginRight;
        } else{
            xPosition = -(rectangle.width() / 2) + speechView.getSpeechWidth(true) / 2  - popupMarginRight;
        }

        try {
            ValueAnimator valueAnimatorX = ValueAnimator.ofInt(speechParams.x, xPosition);
            valueAnimatorX.addUpdateListener(animation -> {
                speechParams.x = (int)animation.getAnimatedValue();

                if(wm !=null && speechView !=null) {
                    wm.updateViewLayout(speechView, speechParams);
                }
            });
            valueAnimatorX.setInterpolator(new OvershootInterpolator());
            valueAnimatorX.setDuration(400);
            valueAnimatorX.start();

            // Only a position below movingMaxBottom is animated upward; the code sets no upper
            // bound here.
            if(speechParams.y > movingMaxBottom){
                ValueAnimator valueAnimatorY = ValueAnimator.ofInt(speechParams.y, movingMaxBottom);
                valueAnimatorY.addUpdateListener(valueAnimator -> {
                    speechParams.y = (int)valueAnimator.getAnimatedValue();
                    if(wm !=null && speechView !=null) {
                        wm.updateViewLayout(speechView, speechParams);
                    }
                });
                valueAnimatorY.setInterpolator(new OvershootInterpolator());
                valueAnimatorY.setDuration(400);
                valueAnimatorY.start();
            }
        } catch (Exception e ) {

        }
    }

    /**
     * 음성인식 클릭 리스너
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks are ignored when no listener is set or when it reports that a permission
            // check is still needed.
            if(speechClickListener == null || speechClickListener.needToCheckPermission()){
                return;
            }

            // With the bubble open, a click stops and closes it unless recognition has failed, and
            // a failed state retries instead.
            if (infoView != null && infoView.isOpening()) {
                if(speechView.getCurrentState() != SpeechConstant.STATE.FAIL) {
                    onStop();
                    closeInfoAnim();
                    startAnimationPopup(getCenterPosition());
                } else {
                    speechView.onReSpeech();
                }
            } else {
                // With the bubble closed, a failed state retries; otherwise recognition starts,
                // the margin flips to -5dp, and the bubble opens.
                if(speechView.getCurrentState() == SpeechConstant.STATE.FAIL){
                    speechView.onReSpeech();
                } else {
                    speechView.onStart();
                    speechView.onSpeech();
                    popupMarginRight = -dipToPx(5);
                    showInfoView();

                }
            }
        }
    };

    /**
     * Converts dp to pixels with the display density, and the cast truncates toward zero.
     */
    private int dipToPx(int dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, mContext.getResources().getDisplayMetrics());
    }
}
