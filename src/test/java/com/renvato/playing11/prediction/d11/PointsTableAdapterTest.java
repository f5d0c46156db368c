/*
 * Checks that the standings adapter renders its rows inside a real RecyclerView laid out under
 * Robolectric, treating the first bean as a header row with its own background. Rows are built
 * through the bean's Parcelable creator, so the test also fixes the order in which that creator
 * reads its string columns.
 */
package com.renvato.playing11.prediction.d11;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvato.playing11.prediction.d11.adapter.PointsTableAdapter;
import com.renvato.playing11.prediction.d11.bean.PointsTableBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PointsTableAdapterTest extends AppTest {

    private static PointsTableBean row(String... columns) {
        Parcel parcel = Parcel.obtain();
        // Columns are written in the same order as the header row's labels, which is the order the
        // creator is expected to read them back.
        for (String column : columns) parcel.writeString(column);
        // The parcel must be rewound to position 0 before reading, or the creator would start
        // reading at the end of the written data.
        parcel.setDataPosition(0);
        return PointsTableBean.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void standingsShowWithTheFirstRowAsHeader() {
        List<PointsTableBean> rows = new ArrayList<>();
        rows.add(row("Team", "M", "W", "L", "T", "NR", "Pts", "NRR"));
        rows.add(row("India", "3", "3", "0", "0", "0", "6", "+1.25"));
        RecyclerView table = new RecyclerView(app);
        table.setLayoutManager(new LinearLayoutManager(app));
        table.setAdapter(new PointsTableAdapter(app, rows));
        // A raw height spec of 0 is UNSPECIFIED with size 0, so the list takes whatever height its
        // rows need. Layout then places both rows, so view holders exist for positions 0 and 1.
        table.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        table.layout(0, 0, 480, 400);

        View header = table.findViewHolderForAdapterPosition(0).itemView;
        View india = table.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Pts", ((TextView) header.findViewById(R.id.txtPts)).getText().toString());
        assertEquals("India", ((TextView) india.findViewById(R.id.txtTeamName)).getText().toString());
        assertEquals("+1.25", ((TextView) india.findViewById(R.id.txtNRR)).getText().toString());
        // The header row gets the colorPrimary background and a data row gets black. Both
        // backgrounds must be ColorDrawable instances or the casts fail.
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), ((ColorDrawable) header.getBackground()).getColor());
        assertEquals(Color.BLACK, ((ColorDrawable) india.getBackground()).getColor());
    }
}
