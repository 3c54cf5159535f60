package com.evnovik.typography.fragment;

import java.util.List;

/** A template as the backend sends it; gson fills the fields by their JSON names. */
public class TemplatePayload {
    private String _id;
    private String name;
    private String thumbnail;
    private float ratio;
    private boolean pro;
    private boolean isNew;
    private boolean isFavorite;
    private String videoPreviewUrl;
    private String rawType;
    /** The template's JSON definition, may be empty. */
    private String data;
    /** URLs of the files the template needs. */
    private List<String> assets;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public float getRatio() {
        return ratio;
    }

    public boolean getPro() {
        return pro;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public String getVideoPreviewUrl() {
        return videoPreviewUrl;
    }

    public String getRawType() {
        return rawType;
    }

    public String getData() {
        return data;
    }

    public List<String> getAssets() {
        return assets;
    }
}
