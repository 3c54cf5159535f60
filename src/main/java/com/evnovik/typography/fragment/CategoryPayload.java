package com.evnovik.typography.fragment;

import java.util.List;

/** A category and its templates as the backend sends them. */
public class CategoryPayload {
    private String _id;
    private String title;
    private List<TemplatePayload> templates;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public List<TemplatePayload> getTemplates() {
        return templates;
    }
}
