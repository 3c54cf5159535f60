package com.evnovik.typography.Template;

/** The template open in the editor: its aspect ratio, background and music. */
public class Template {
    /** The chosen template's tile id and its animation JSON. */
    public String tileId;
    public String json;
    /** 1 dynamic (Lottie) background, 3 image, 4 solid colour, 5 gradient. */
    public int bgType;
    public float aspectRatio = 1f;
    public ImageBgMeta imageBgMeta = new ImageBgMeta();
    public SolidBgMeta solidBgMeta = new SolidBgMeta();
    public GradientBgMeta gradientBgMeta = new GradientBgMeta();
    public DynamicBgMeta dynamicBgMeta = new DynamicBgMeta();
    public MusicMeta musicMeta;
    /** Whether the template needs the subscription, the files it needs and its chosen font. */
    public boolean pro;
    public java.util.List<String> assets = new java.util.ArrayList<>();
    public com.evnovik.typography.room.Font fontId;
    /** The video preview of a template chosen on the category screen. */
    public String videoPreview;

    public Template() {
    }

    public Template(String tileId, String json) {
        this.tileId = tileId;
        this.json = json;
    }

    public String getTileId() { return tileId; }
    public int getBgType() { return bgType; }
    public float getAspectRatio() { return aspectRatio; }
    public ImageBgMeta getImageBgMeta() { return imageBgMeta; }
    public SolidBgMeta getSolidBgMeta() { return solidBgMeta; }
    public GradientBgMeta getGradientBgMeta() { return gradientBgMeta; }
    public DynamicBgMeta getDynamicBgMeta() { return dynamicBgMeta; }
    public MusicMeta getMusicMeta() { return musicMeta; }

    public static class ImageBgMeta {
        public String localUrl;
        public float alpha = 1f;
        public String getLocalUrl() { return localUrl; }
        public float getAlpha() { return alpha; }
    }

    public static class SolidBgMeta {
        public int color;
        public int getColor() { return color; }
    }

    public static class GradientBgMeta {
        public int[] colors;
        public int[] getColors() { return colors; }
    }

    public static class DynamicBgMeta {
        public String name;
        public String getName() { return name; }
    }

    /** The music picked for the template: its downloaded file and where it starts. */
    public static class MusicMeta {
        public String localUrl;
        public long startDurationInMils;
        public String getLocalUrl() { return localUrl; }
        public long getStartDurationInMils() { return startDurationInMils; }
    }
}
