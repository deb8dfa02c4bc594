/*
 * Carries a list of image paths, stored as given and returned unchanged by getImagePathList.
 */
package com.galnovex.event;

import java.util.List;

public class ImgSelEvent {
    List<String> imagePathList;

    public ImgSelEvent(List<String> imagePathList) {
        this.imagePathList = imagePathList;
    }

    public List<String> getImagePathList() {
        return imagePathList;
    }
}
