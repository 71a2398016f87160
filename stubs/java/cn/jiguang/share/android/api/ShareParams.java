/*
 * Stand-in for the JShare SDK: what one share sends.
 */
package cn.jiguang.share.android.api;

public class ShareParams {

    private int shareType;
    private String imagePath;
    private String text;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareType() {
        return shareType;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
