package net.sytador.qsm.data;

import java.util.ArrayList;

import net.sytador.qsm.main.data.MenuData;

/**
 * MenuState 저장 데이터
 */
public class MenuStateData extends ArrayList<MenuData.MenuInfo> {


}
