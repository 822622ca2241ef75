/*
 * Collects cargo declarations and keeps a running count of containers per type. onCreate reads the
 * cargo type, place code and a BaseCode site list from the intent. It then sets up the list with
 * swipe-to-delete and hands those values to the AddEntrustFragment in the layout. When the
 * fragment reports a declaration, one whose wtNo is already in LoadedOptionCache is refused with a
 * toast. Otherwise the declaration is appended through the adapter, and its container text is
 * parsed and merged into LoadedListCache by type. A menu item opens MyEntrustActivity with the
 * same type and place, and onResume redraws the list.
 */
package com.midetro.android.roadtrans.shipper.activity.goods;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.goods.AddEntrustAdapter;
import com.midetro.android.roadtrans.shipper.common.LoadedListCache;
import com.midetro.android.roadtrans.shipper.common.LoadedOptionCache;
import com.midetro.android.roadtrans.shipper.deal.BaseCode;
import com.midetro.android.roadtrans.shipper.deal.CargoDeclaration;
import com.midetro.android.roadtrans.shipper.deal.ContainerSpec;
import com.midetro.android.roadtrans.shipper.fragment.goods.AddEntrustFragment;

import java.util.List;

public class AddEntrustActivity extends AppCompatActivity {
    private AddEntrustAdapter adapter = null;

    /**
     * These three fields are filled from the intent in onCreate before initViews, because
     * initFragment passes them to the fragment. Any of them is null if its extra is absent.
     */
    String cargoType = null;
    String zyPlace = null;
    List<BaseCode> basecodes = null;

    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_add_entrust);
        initRecyclerView();
        initFragment();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView =
                (RecyclerView) findViewById(R.id.activity_add_entrust_recyclerView);
        assert recyclerView != null;
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new AddEntrustAdapter();
        recyclerView.setAdapter(adapter);

        // Drag is disabled and only LEFT swipes are allowed. onMove returns false, so rows can be
        // removed but not reordered.
        ItemTouchHelper helper =
                new ItemTouchHelper(
                        new ItemTouchHelper.SimpleCallback(0,
                                ItemTouchHelper.LEFT) {
                            @Override
                            public void onChildDraw(Canvas canvas,
                                                  RecyclerView recyclerView,
                                                  RecyclerView.ViewHolder viewHolder,
                                                  float dX, float dY,
                                                  int actionState,
                                                  boolean isCurrentlyActive) {

                                // fade the row out while it is swiped away
                                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                                    float width =
                                            (float) viewHolder.itemView.getWidth();
                                    // Example: a 400 px row swiped 100 px gets alpha 1 - 100/400 =
                                    // 0.75, and it reaches 0 at full width.
                                    float alpha =
                                            1.0f - Math.abs(dX) / width;
                                    viewHolder.itemView.setAlpha(alpha);
                                }
                                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY,
                                        actionState, isCurrentlyActive);
                            }

                            @Override
                            public boolean onMove(RecyclerView
                                                            recyclerView,
                                                                RecyclerView.ViewHolder viewHolder,
                                                                RecyclerView.ViewHolder target) {
                                return false;
                            }

                            @Override
                            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                                int position = viewHolder.getAdapterPosition();
                                // Removes the swiped row through the adapter. This does not touch
                                // the container totals already added to LoadedListCache.
                                adapter.removeItem(position);
                            }
                        });
        helper.attachToRecyclerView(recyclerView);
    }

    private void initFragment() {
        AddEntrustFragment fragment =
                (AddEntrustFragment) getSupportFragmentManager().findFragmentById(R.id.activity_add_entrust_fragment);
        fragment.setEntrustType(cargoType);
        fragment.setSiteCode(zyPlace);
        fragment.setSites(basecodes);
        fragment.populateSites();

        fragment.setOnResultListener(
                new Consumer<CargoDeclaration>() {
                    @Override
                    public void accept(CargoDeclaration declaration) {

                        // TextUtils.equals treats two nulls as equal, so two declarations that
                        // both lack a wtNo also count as duplicates. The early return skips both
                        // the insert and the container tally.
                        for (CargoDeclaration d : LoadedOptionCache.getItems()) {
                            if (TextUtils.equals(d.getWtNo(), declaration.getWtNo())) {
                                Toast.makeText(AddEntrustActivity.this,
                                        R.string.prompt_entrust_added,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        // Appended at the end. The container text below is parsed only for
                        // declarations that passed the duplicate check.
                        adapter.insertItem(adapter.getItemCount(), declaration);

                        if (declaration.getCtnInfo() != null) {
                            // entries look like "type×count", separated by ';'
                            String[] ctnSpeclist = declaration.getCtnInfo().split(";");
                            // The label lets a matched entry jump straight to the next entry,
                            // which skips the append at the bottom of the loop.
                            entries:
                            for (String ctn_entry : ctnSpeclist) {
                                ContainerSpec spec = new ContainerSpec();

                                // Example: the text "T1×2;T2" gives T1 with count 2 and T2 with
                                // count 1, because an entry without "×" counts as one. Any text
                                // after a second "×" is ignored. A count that is not a number
                                // makes parseInt throw NumberFormatException.
                                String[] parses = ctn_entry.split("×");
                                spec.setCtnType(parses[0]);
                                spec.setCtnNum(
                                        parses.length > 1 ? Integer.parseInt(parses[1]) : 1
                                );

                                // Type names must match exactly. If the cache holds T1 with 3,
                                // parsing T1×2 raises it to 5 instead of adding a second T1 entry.
                                for (ContainerSpec ctnSpec : LoadedListCache.getItems()) {
                                    if (ctnSpec.getCtnType().equals(spec.getCtnType())) {
                                        ctnSpec.setCtnNum(ctnSpec.getCtnNum() + spec.getCtnNum());
                                        continue entries;
                                    }
                                }

                                // Types not yet in the cache are added to the cache list directly,
                                // not through any adapter.
                                LoadedListCache.getItems().add(spec);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_entrust);

        cargoType = getIntent().getStringExtra("cargo_type_tag");
        zyPlace = getIntent().getStringExtra("zy_place_tag");
        // Unchecked cast: the extra is expected to hold a serialized List of BaseCode.
        basecodes = (List<BaseCode>) getIntent().getSerializableExtra("basecode_tag");

        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_entrust, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Forwards only the cargo type and place. The BaseCode list is not passed on.
        if (item.getItemId() == R.id.my_entrust) {
            Intent intent = new Intent(this, MyEntrustActivity.class);
            intent.putExtra("cargo_type_tag", cargoType);
            intent.putExtra("zy_place_tag", zyPlace);
            startActivity(intent);

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the whole list each time the screen comes back to the front.
        adapter.notifyDataSetChanged();
    }

}
