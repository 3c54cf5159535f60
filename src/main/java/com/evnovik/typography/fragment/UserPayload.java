package com.evnovik.typography.fragment;

/** The logged-in user as the backend sends it. */
public class UserPayload {
    private String id;
    private String name;
    private String email;
    private String photoUrl;
    private boolean pro;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /** The same as getPhotoUrl, under the name the login screen reads. */
    public String getProfilePicture() {
        return photoUrl;
    }

    public boolean getPro() {
        return pro;
    }
}
