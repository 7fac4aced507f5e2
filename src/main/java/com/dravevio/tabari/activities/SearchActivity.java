/*
 * Searches the ayat text as the user types and scrolls the main ayah list to a tapped result. The
 * query and the result rows live in static AyahActions fields. onTextChanged stores the query, and
 * updateResults runs the search, stores its rows and attaches a new SearchAdapter. The item-click
 * handler then reads the id at the tapped position from those same rows.
 */
package com.dravevio.tabari.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.SearchAdapter;
import app.common.AppUtils;
import app.common.AyahActions;
import app.common.DbQuery;

import com.dravevio.tabariinterpretation.eltabary.R;

public class SearchActivity extends Activity {

    public ListView resultsList;
    public TextView resultsCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // clear search query
        AyahActions.query = "";
        // Initiate List of results
        resultsList = findViewById(R.id.search_listView);
        // Initiate results count view
        resultsCountView = findViewById(R.id.search_textView_resultsCount);
        // Initiate search box
        EditText searchBox = findViewById(R.id.search_editText_search);
        // The query was just cleared, so the box starts empty; because the watcher is attached
        // afterwards, this setText triggers no search.
        searchBox.setText(AyahActions.query);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save query
                AyahActions.query = s.toString();
                // Each change of the text reruns updateResults, and with it the database search.
                updateResults();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves keyboard actions such as done or search to their default
                // handling.
                return false;
            }
        });

        resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hide keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden through the window token of the focused view before the
                // screen closes.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                // Go to selected result
                AyahActions.ayaList.setSelection(AppUtils.toInt(AyahActions.results.get(position).get("id")) - 1);
                // Quit from activity
                finish();
            }
        });

        // Declare initial results
        updateResults();
    }

    /**
     * Queries shorter than three characters clear the results and hide the count. So typing ab
     * searches nothing, while abc runs a LIKE '%abc%' match on the sa column. Doubling quotes
     * turns an input of a'b into a''b inside the SQL string.
     */
    public void updateResults(){

        if(AyahActions.query.length() < 3){

            resultsCountView.setText("");
            resultsCountView.setVisibility(View.GONE);
            AyahActions.results = null;

        }
        else{
            // Update results; single quotes are doubled so the query stays a literal
            AyahActions.results = DbQuery.getRows("select * from ayat where sa like '%" + AyahActions.query.replace("'", "''") + "%'");

            // When getRows returns null, the no-results text is shown instead of a count.
            if(AyahActions.results != null){
                // Display results count
                int resultsCount = AyahActions.results.size();

                // Chooses the Arabic count wording: one form for 1, the dual for 2, the number
                // with a plural noun for 3 to 10, and the number with a singular noun above 10. So
                // 25 results read as 25 followed by the singular word.
                resultsCountView.setText(resultsCount == 1 ?
                        "نتيجة واحدة" // single result
                        : resultsCount == 2 ?
                        "نتيجتين" // double results
                        : resultsCount <=10 ?
                        AyahActions.results.size() + " نتائج" // 3 : 10 results
                        :
                        AyahActions.results.size() + " نتيجة");
            }
            else{
                resultsCountView.setText("لا توجد نتائج");
            }

            resultsCountView.setVisibility(View.VISIBLE);
        }
        // set up adapter
        resultsList.setAdapter(new SearchAdapter());
    }
}
