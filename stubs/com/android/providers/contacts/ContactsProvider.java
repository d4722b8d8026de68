// Stand-in for the device's Contacts provider (authority com.android.contacts): the data rows
// (ContactsContract.Data) with display name, mimetype and the data1/data2 columns the app reads.
package com.android.providers.contacts;

import com.android.providers.TableProvider;

public class ContactsProvider extends TableProvider {
    public ContactsProvider() {
        // Data rows insert here without a raw_contact_id, which the device's provider requires.
        super("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, mimetype TEXT, data1 TEXT, data2 INTEGER)");
    }
}
