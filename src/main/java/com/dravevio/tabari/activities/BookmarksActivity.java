/*
 * Shows the saved bookmarks and, on a tap, scrolls the main screen's shared ayah list to the
 * chosen ayah and closes. The tap handler re-reads the bookmarks table ordered by id and takes the
 * row at the tapped position, so a tap lands on the right ayah only while the adapter lists rows
 * in that same order.
 */
package com.dravevio.tabari.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.BookmarkAdapter;
import app.common.AppUtils;
import app.common.AyahActions;
import app.common.DbQuery;

import com.dravevio.tabariinterpretation.eltabary.R;

public class BookmarksActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);

        // Set Listview
        ListView bookmarksList = findViewById(R.id.bookmarks_listView);
        bookmarksList.setAdapter(new BookmarkAdapter());

        // Go to selected ayah
        bookmarksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Ayah ids start at 1 and list positions at 0, so a bookmark with id 5 selects
            // position 4.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Get selected id
                String ayahId = DbQuery.getRowsWhereOrdered("bookmarks", "", "id").get(position).get("id");
                // Scroll to selected ayah
                AyahActions.ayaList.setSelection(AppUtils.toInt(ayahId) - 1);
                // Go back
                finish();
            }
        });
    }
}
