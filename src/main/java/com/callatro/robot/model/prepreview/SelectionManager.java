package com.callatro.robot.model.prepreview;

import java.util.ArrayList;
import java.util.List;

/**
 * The media chosen on the home tab, read by the send screens. In single-select mode it holds
 * one file; multi-select mode lets the user add more. Files are told apart by path.
 */
public class SelectionManager {

    private static final SelectionManager instance = new SelectionManager();

    private final List<MediaFile> mSelectList = new ArrayList<>();
    private boolean multiSelect = false;

    public static SelectionManager getInstance() {
        return instance;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public List<MediaFile> getSelects() {
        return mSelectList;
    }

    public boolean isSelected(MediaFile mediaFile) {
        return indexOf(mediaFile) >= 0;
    }

    public boolean addImageToSelectList(MediaFile mediaFile) {
        if (isSelected(mediaFile)) {
            return false;
        }
        return mSelectList.add(mediaFile);
    }

    public void removeImageFromSelectList(MediaFile mediaFile) {
        int index = indexOf(mediaFile);
        if (index >= 0) {
            mSelectList.remove(index);
        }
    }

    public void removeAll() {
        mSelectList.clear();
    }

    /**
     * Keeps only the first chosen file, for the return to single-select mode.
     */
    public void removeKeepOne() {
        while (mSelectList.size() > 1) {
            mSelectList.remove(mSelectList.size() - 1);
        }
    }

    private int indexOf(MediaFile mediaFile) {
        for (int i = 0; i < mSelectList.size(); i++) {
            if (mSelectList.get(i).getPath().equals(mediaFile.getPath())) {
                return i;
            }
        }
        return -1;
    }
}
