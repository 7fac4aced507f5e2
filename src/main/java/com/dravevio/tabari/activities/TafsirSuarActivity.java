/*
 * Lists the surahs, opens at the current one and, on a tap, scrolls the main ayah list to the
 * first ayah of the chosen surah before closing. Row position p stands for surah number p + 1.
 */
package com.dravevio.tabari.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.TafsirSuarAdapter;
import app.common.AyahActions;
import app.common.DbQuery;

import com.dravevio.tabariinterpretation.eltabary.R;

public class TafsirSuarActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tafsir_suar);

        // Set list
        ListView suarList = findViewById(R.id.tafsirSoar_listView);
        // Set Adapter
        suarList.setAdapter(new TafsirSuarAdapter());
        // Set scroll start at current surah
        suarList.setSelection(AyahActions.getScrollStart(AyahActions.getSurahNumber()));
        // Go to selected surah
        suarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Tapping position 2 looks up id in ayat where sn=3 and an=1, then selects that id
            // minus one in the main list, the position rule the main screen uses.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Get ayah id.
                int ayahId = DbQuery.countFieldWhere("ayat", "id", "sn=" + (position+1) + " and an=1");
                // Go to ayah
                AyahActions.ayaList.setSelection(ayahId - 1);
                // Go back
                finish();
            }
        });
    }
}
