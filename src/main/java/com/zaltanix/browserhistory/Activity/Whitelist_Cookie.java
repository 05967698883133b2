/*
 * Manages the cookie whitelist: the user can see the stored domains, add one, or clear them all.
 * onCreate loads the list from WhitelistDatabase into the domains field and shows it through a
 * CookieWhitelistAdapter. Each later change is written to the store through CookieWhitelistDao and
 * mirrored in that same list, followed by notifyDataSetChanged. An add must pass an empty check,
 * DomainValidator and a database duplicate check, in that order. Clear is confirmed in a bottom
 * sheet, and pausing hides the soft keyboard.
 */
package com.zaltanix.browserhistory.Activity;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltanix.browserhistory.R;
import com.zaltanix.browserhistory.View.CookieWhitelistAdapter;
import com.zaltanix.browserhistory.View.ToastHelper;
import com.zaltanix.browserhistory.database.WhitelistDatabase;
import com.zaltanix.browserhistory.util.AppInitializer;
import com.zaltanix.browserhistory.util.DomainValidator;
import com.zaltanix.browserhistory.whitelist.CookieWhitelistDao;

import java.util.List;

public class Whitelist_Cookie extends AppCompatActivity {
    /**
     * The list of domains.
     */
    private List<String> domains;
    /**
     * Built over domains, so edits to that list plus notifyDataSetChanged are how the ListView
     * refreshes.
     */
    private CookieWhitelistAdapter adapter;
    /**
     * Hide the keyboard.
     *
     * @param view the view which has activated the keyboard.
     */
    private void hideKeyboard(final View view) {
        // Focus is dropped before the keyboard is hidden through the view's window token.
        view.clearFocus();
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        AppInitializer.init(this);
        setContentView(R.layout.whitelist);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final WhitelistDatabase database = new WhitelistDatabase(this);
        // Held open only for reading the list, then closed.
        database.open(false);
        domains = database.getCookieWhitelist();
        database.close();
        final ListView whitelistListView = (ListView) findViewById(R.id.whitelist);
        final View whitelistEmpty = findViewById(R.id.whitelist_empty);
        // An empty whitelist shows the whitelist_empty view rather than a blank list.
        whitelistListView.setEmptyView(whitelistEmpty);
        adapter = new CookieWhitelistAdapter(this, domains);
        whitelistListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        final Button whitelistAdd = (Button) findViewById(R.id.whitelist_add);
        whitelistAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                final EditText whitelistEdit = (EditText) findViewById(R.id.whitelist_edit);
                // Trimming means input made only of spaces counts as empty and is rejected just
                // below.
                final String input = whitelistEdit.getText().toString().trim();
                if (input.isEmpty()) {
                    ToastHelper.show(Whitelist_Cookie.this, R.string.toast_input_empty);
                    return;
                }
                // Each check stops at its own toast: empty input, then an invalid domain, then a
                // duplicate.
                final boolean validDomain = DomainValidator.isValid(input);
                if (validDomain) {
                    final WhitelistDatabase database = new WhitelistDatabase(Whitelist_Cookie.this);
                    database.open(true);
                    // Duplicates are detected against stored cookie domains, not against the
                    // displayed list.
                    final boolean exists = database.containsCookieDomain(input);
                    if (exists) {
                        ToastHelper.show(Whitelist_Cookie.this, R.string.toast_domain_already_exists);
                    } else {
                        final CookieWhitelistDao dao = new CookieWhitelistDao(Whitelist_Cookie.this);
                        dao.add(input.trim());
                        // Inserted at index 0 so that the newest entry appears first, matching
                        // what the DAO just stored.
                        domains.add(0, input.trim());
                        adapter.notifyDataSetChanged();
                        ToastHelper.show(Whitelist_Cookie.this, R.string.toast_add_whitelist_successful);
                    }
                    // Closed whether the domain was a duplicate or newly added.
                    database.close();
                } else {
                    ToastHelper.show(Whitelist_Cookie.this, R.string.toast_invalid_domain);
                }

            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_whitelist, menu);
        // The menu supplies the whitelist_menu_clear item handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every item returns true after the switch, handled or not.
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow just finishes; no result is set.
                finish();
                break;
            case R.id.whitelist_menu_clear:
                // The confirmation sheet uses the shared dialog_action layout with the clear
                // prompt as its text.
                final BottomSheetDialog dialog = new BottomSheetDialog(Whitelist_Cookie.this);
                final View view = View.inflate(Whitelist_Cookie.this, R.layout.dialog_action, null);
                final TextView textView = (TextView) view.findViewById(R.id.dialog_text);
                textView.setText(R.string.toast_clear);
                final Button okButton = view.findViewById(R.id.action_ok);
                okButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        final CookieWhitelistDao dao = new CookieWhitelistDao(Whitelist_Cookie.this);
                        // Empties the stored cookie whitelist, then the in-memory copy, so store
                        // and view stay in step.
                        dao.clear();
                        domains.clear();
                        // Redraws the now empty list, which makes the empty view appear.
                        adapter.notifyDataSetChanged();
                        dialog.cancel();
                    }

                });
                final Button cancelButton = view.findViewById(R.id.action_cancel);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Cancel closes the sheet and leaves both the store and the list
                        // untouched.
                        dialog.cancel();
                    }
                });
                dialog.setContentView(view);
                dialog.show();
                break;
        }
        return true;
    }
    @Override
    public void onPause() {
        // Hides the keyboard tied to the domain field whenever the screen is paused.
        hideKeyboard(findViewById(R.id.whitelist_edit));
        super.onPause();
    }
}
