package net.sytador.qlibrary.utils;

import java.util.ArrayList;

/**
 * The stored push messages, oldest first. In the stored string each message follows the previous
 * one with pushMessageSpliter between them; it is empty, since each message begins with its key.
 */
public class PushDataList extends ArrayList<PushData> {

	public static final String pushMessageSpliter = "";
}
