/*
 * Holds one server notification as three strings, set from the JSON and read back by the list and
 * detail screens.
 */
package in.evravo.electionlist2019.model;

import java.io.Serializable;

/**
 * Serializable, so a whole instance can travel in an Intent extra to NotificationDetailActivity.
 */
public class Notifications implements Serializable {

    String title, shortForm, createdAt;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortForm() {
        return shortForm;
    }

    public void setShortForm(String shortForm) {
        this.shortForm = shortForm;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
