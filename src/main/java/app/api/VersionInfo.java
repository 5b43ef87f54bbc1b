/*
 * Plain holder for a title and a summary string, set and read through its getters and setters.
 */
package app.api;

public class VersionInfo {
    private String title;
    private String summary;

    public String getSummary() {
        return this.summary;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
