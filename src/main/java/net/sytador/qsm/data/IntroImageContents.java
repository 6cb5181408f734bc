/*
 * Maps a response whose IntroImage1 object holds an image path and a title. getIntroData returns
 * that nested object, or null when the key is absent from the JSON.
 */
package net.sytador.qsm.data;

import com.google.gson.annotations.SerializedName;

public class IntroImageContents {

    @SerializedName("IntroImage1")
    private IntroImage introData;

    public IntroImage getIntroData() {
        return introData;
    }

    public class IntroImage {
        @SerializedName("IconImage")
        private String imgPath;
        @SerializedName("Title")
        private String title;

        public String getTitle() {
            return title;
        }

        public String getImgPath() {
            return imgPath;
        }
    }
}
