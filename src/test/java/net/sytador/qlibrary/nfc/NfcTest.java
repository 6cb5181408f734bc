/*
 * Runs the e-ticket exchange between NFCReader and NfcHceService in one process. The IsoDep shadow
 * hands each command the reader transceives to the service in CardInField.card and returns its
 * reply, so onTagDiscovered completes the whole exchange before it returns. The card's behaviour
 * is set on the NFCCardEmulationManager singleton (on, off, data to send, callback), and the
 * service's answers follow those settings. Both sides' callbacks record their events as strings
 * for the asserts.
 */
package net.sytador.qlibrary.nfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.sytador.qlibrary.nfc.emulation.NFCCardEmulationManager;
import net.sytador.qlibrary.nfc.emulation.NfcHceService;
import net.sytador.qlibrary.nfc.reader.NFCReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A reader phone (NFCReader) taps a phone that shows its e-ticket (NfcHceService). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NfcTest.CardInField.class)
public class NfcTest {

    /** The radio between the two phones: what the reader sends, the card's service answers. */
    @Implements(IsoDep.class)
    public static class CardInField extends ShadowIsoDep {
        /**
         * Static because Robolectric creates the shadow itself; it must be set before a tag is
         * discovered, or transceive has no card to reach.
         */
        public static NfcHceService card;

        @Implementation
        @Override
        protected byte[] transceive(byte[] data) {
            // Passes null for the extras Bundle; the reply bytes go back to the reader unchanged.
            return card.processCommandApdu(data, null);
        }
    }

    public final List<String> cardEvents = new ArrayList<>();
    private final List<String> readerEvents = new ArrayList<>();

    public final NFCCardEmulationManager.NFCCardEventCallback cardCallback = new NFCCardEmulationManager.NFCCardEventCallback() {
        @Override
        public void onSendInfo(String sendData) {
            cardEvents.add("sent " + sendData);
        }

        @Override
        public void onError(Qoo10NFC.Erorr.Card errorCode, String errorMessage) {
            cardEvents.add("error " + errorCode);
        }

        @Override
        public void onReceivedData(String command, String message) {
            cardEvents.add("received " + command + " " + message);
        }

        @Override
        public void onDeactivated(int reason) {
        }
    };

    private final NFCReader.NFCCardReadCallback readerCallback = new NFCReader.NFCCardReadCallback() {
        @Override
        public void onError(Qoo10NFC.Erorr.Reader errorCode, String errorMessage) {
            readerEvents.add("error " + errorCode);
        }

        @Override
        public void onReceivedInfo(String receviceInfo) {
            readerEvents.add("read " + receviceInfo);
        }

        @Override
        public void onSuccessReturnData(String eticketCheckReturn) {
            readerEvents.add("checked " + eticketCheckReturn);
        }
    };

    public static Tag isoDepTag() {
        // Tag has no public constructor, so the tag is made by reflection through its hidden
        // createMockTag, with a four-byte id and one technology entry.
        return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[]{3}),
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ClassParameter.from(long.class, 0L));
    }

    @Test
    public void cardAnswersTheSelectForItsAid() {
        NfcHceService service = Robolectric.setupService(NfcHceService.class);
        NFCCardEmulationManager card = NFCCardEmulationManager.getInstance();
        byte[] select = Qoo10NFC.BuildSelectData(Qoo10NFC.SELECT_ETICKET_CODE_HEADER, Qoo10NFC.CARD_AID);

        card.off(Qoo10NFC.Type.ETICKET);
        // With the e-ticket type off, even a correct select gets the unknown-command status word.
        assertArrayEquals(Qoo10NFC.UNKNOWN_CMD_SW, service.processCommandApdu(select, null));

        card.setSendData("ETK-0001");
        card.on(Qoo10NFC.Type.ETICKET);
        // Once the card is on, the reply to the select is the data to send, as bytes, followed by
        // the select-OK status word.
        assertArrayEquals(Qoo10NFC.ConcatArrays("ETK-0001".getBytes(), Qoo10NFC.SELECT_OK_SW), service.processCommandApdu(select, null));
        // A select for a different AID is refused even while the card is on.
        assertArrayEquals(Qoo10NFC.UNKNOWN_CMD_SW, service.processCommandApdu(Qoo10NFC.BuildSelectData(Qoo10NFC.SELECT_ETICKET_CODE_HEADER, "F000000001"), null));
    }

    @Test
    public void readerReadsTheTicketAndSendsTheResultsBack() {
        // Must come before the tap, since the shadowed transceive forwards to this service.
        CardInField.card = Robolectric.setupService(NfcHceService.class);
        NFCCardEmulationManager card = NFCCardEmulationManager.getInstance();
        card.setNFCCardEventCallback(cardCallback);
        card.setSendData("ETK-0002");
        card.on(Qoo10NFC.Type.ETICKET);

        NFCReader reader = NFCReader.getInstance();
        reader.setCallback(readerCallback);
        // No looper idling follows, so the read, the check and the card's callbacks all happen
        // inside this call.
        reader.onTagDiscovered(isoDepTag());

        assertEquals(List.of("read ETK-0002", "checked " + Qoo10NFC.EticketCommand.CODE_CHECK_RETURN), readerEvents);
        assertEquals("sent ETK-0002", cardEvents.get(0));
        assertTrue(cardEvents.get(1).startsWith("received " + Qoo10NFC.EticketCommand.CODE_CHECK_RETURN + " {"));
        // The check-return command carries a JSON body whose returnCode is the success code.
        assertTrue(cardEvents.get(1).contains("\"returnCode\":\"" + Qoo10NFC.CHECK_SUCCESS_CODE + "\""));

        // The redeem result travels to the card as compact JSON with data, returnCode and message
        // in that order.
        reader.sendRedeemResult("ETK-0002", "0", "redeemed");
        assertEquals("received " + Qoo10NFC.EticketCommand.CODE_REDEEM_RETURN
                + " {\"data\":\"ETK-0002\",\"returnCode\":\"0\",\"message\":\"redeemed\"}", cardEvents.get(2));
        // Sending the redeem result adds no reader event.
        assertEquals(2, readerEvents.size());
    }
}
