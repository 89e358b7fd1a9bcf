/*
 * An immutable record of one saved account, stored by AccountStore as one tab-separated line; its
 * name may be empty.
 */
package app.account;

/**
 * A saved account: its login, password and the pupil's name from the profile page.
 */
public class Account {
    public final String login;
    public final String password;
    public final String name;

    public Account(String login, String password, String name) {
        this.login = login;
        this.password = password;
        this.name = name;
    }
}
