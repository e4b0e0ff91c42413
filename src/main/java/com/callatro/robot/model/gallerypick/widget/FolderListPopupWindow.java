package com.callatro.robot.model.gallerypick.widget;

import android.widget.PopupWindow;

/**
 * The gallery's folder list popup. PickPicLogic only checks and dismisses it; the folder list it
 * shows is UI.view.FolderPopupWindow.
 */
public class FolderListPopupWindow extends PopupWindow {
}
