/*
 * Wraps a has_team flag, read through getHasTeam.
 */
package app.model;

public class TeamInfo {
    private boolean has_team;

    public boolean getHasTeam() {
        return has_team;
    }
}
