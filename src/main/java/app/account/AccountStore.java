/*
 * Keeps the saved accounts and the active login in two small text files under the app's files
 * folder, through FileStorage. Every change reads the whole list, edits it in memory and rewrites
 * the whole file. So the file keeps insertion order, and a replaced account keeps its place. The
 * active login is stored on its own and is not checked against the list when it is set.
 */
package app.account;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The saved accounts, one "login TAB password TAB name" line each in accounts/accounts.etd, and the
 * login of the active one in accounts/current.etd.
 */
public class AccountStore {
    private static final String ACCOUNTS_FILE = "accounts/accounts.etd";
    private static final String CURRENT_FILE = "accounts/current.etd";

    public final FileStorage storage;

    public AccountStore(Context context) {
        storage = new FileStorage(context);
    }

    /** The saved accounts in the order they were added; empty when there are none. */
    public ArrayList<Account> loadAccounts() throws IOException {
        ArrayList<Account> accounts = new ArrayList<>();
        String text = storage.readFile(ACCOUNTS_FILE);
        if (text == null) {
            return accounts;
        }
        // split drops trailing empty strings, so the final newline adds no entry. An empty file
        // gives one empty line, which has one field and is skipped.
        for (String line : text.split("\n")) {
            // The -1 limit keeps empty trailing fields, so a line "ivanov TAB pw TAB" gives three
            // fields with an empty name instead of two. The format has no escaping, so a field
            // reads back intact only when it holds no tab or newline.
            String[] fields = line.split("\t", -1);
            if (fields.length == 3) {
                accounts.add(new Account(fields[0], fields[1], fields[2]));
            }
        }
        return accounts;
    }

    /** The saved account whose login is the active one, or null. */
    public Account loadActiveAccount() throws IOException {
        // The file content is compared as it is, with no trim. A login missing from the list, such
        // as one removed after it was made active, yields null.
        String login = storage.readFile(CURRENT_FILE);
        if (login == null) {
            return null;
        }
        for (Account account : loadAccounts()) {
            if (account.login.equals(login)) {
                return account;
            }
        }
        return null;
    }

    public void setActiveAccount(String login) throws IOException {
        storage.writeFile(CURRENT_FILE, login);
    }

    /** Adds the account, or replaces the saved one with the same login. */
    public void saveAccount(Account account) throws IOException {
        ArrayList<Account> accounts = loadAccounts();
        boolean replaced = false;
        // There is no break, so every entry with this login is replaced where it stands.
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).login.equals(account.login)) {
                accounts.set(i, account);
                replaced = true;
            }
        }
        if (!replaced) {
            accounts.add(account);
        }
        writeAccounts(accounts);
    }

    public void removeAccount(String login) throws IOException {
        ArrayList<Account> accounts = loadAccounts();
        // Walks backwards so that a removal does not shift the next index still to be checked.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).login.equals(login)) {
                accounts.remove(i);
            }
        }
        writeAccounts(accounts);
    }

    private void writeAccounts(ArrayList<Account> accounts) throws IOException {
        StringBuilder text = new StringBuilder();
        for (Account account : accounts) {
            text.append(account.login).append('\t').append(account.password).append('\t').append(account.name).append('\n');
        }
        storage.writeFile(ACCOUNTS_FILE, text.toString());
    }
}
