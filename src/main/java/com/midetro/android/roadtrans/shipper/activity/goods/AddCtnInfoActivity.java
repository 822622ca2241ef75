/*
 * Builds a list of container types with counts. AddCtnInfoAdapter shows the rows, and a left swipe
 * removes a row through it. The fragment declared in the layout reports each new container spec.
 * If that type already exists in LoadedListCache, the new count is added to it; otherwise the spec
 * is appended through the adapter. initRecyclerView must run before initFragment, because the
 * fragment listener uses the adapter it creates.
 */
package com.midetro.android.roadtrans.shipper.activity.goods;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.goods.AddCtnInfoAdapter;
import com.midetro.android.roadtrans.shipper.common.LoadedListCache;
import com.midetro.android.roadtrans.shipper.deal.ContainerSpec;
import com.midetro.android.roadtrans.shipper.fragment.goods.AddCtnInfoFragment;

public class AddCtnInfoActivity extends AppCompatActivity {

    /**
     * Created in initRecyclerView and used later by both the swipe handler and the fragment
     * listener.
     */
    private AddCtnInfoAdapter adapter = null;

    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_add_ctn_info);
        initRecyclerView();
        initFragment();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView =
                (RecyclerView) findViewById(R.id.activity_add_ctn_info_recyclerView);
        assert recyclerView != null;
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new AddCtnInfoAdapter();
        recyclerView.setAdapter(adapter);

        // Drag flags are 0 and only LEFT is given as a swipe direction. Together with onMove
        // returning false, rows can be swiped away but never reordered.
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
                                    // The fade follows how far the row has travelled. For a 400 px
                                    // wide row swiped 100 px, alpha = 1 - 100/400 = 0.75, and a
                                    // full-width swipe reaches 0.
                                    float alpha =
                                            1.0f - Math.abs(dX) / width;
                                    viewHolder.itemView.setAlpha(alpha);
                                }
                                // Still called, so the default drawing moves the row along with
                                // the swipe.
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
                                adapter.removeItem(position);
                            }
                        });
        helper.attachToRecyclerView(recyclerView);
    }

    private void initFragment() {
        // The fragment is declared in the layout, so it exists once setContentView has run. The
        // cast requires the fragment at that id to be an AddCtnInfoFragment.
        AddCtnInfoFragment fragment =
                (AddCtnInfoFragment) getSupportFragmentManager().findFragmentById(R.id.activity_add_ctn_info_fragment);
        fragment.setOnAddListener(
                new Consumer<ContainerSpec>() {
                    @Override
                    public void accept(ContainerSpec containerSpec) {
                        // Types are compared with exact, case-sensitive equals. A match adds the
                        // counts, e.g. an existing 2 plus a new 3 gives 5, then refreshes the view
                        // and returns, so no second row is created for the type.
                        for (ContainerSpec ctnSpec : LoadedListCache.getItems()) {
                            if (ctnSpec.getCtnType().equals(containerSpec.getCtnType())) {
                                ctnSpec.setCtnNum(ctnSpec.getCtnNum() + containerSpec.getCtnNum());
                                adapter.refresh();

                                return;
                            }
                        }

                        // Reached only when no cached spec has this type. Inserting at
                        // getItemCount() appends the new row at the end.
                        adapter.insertItem(adapter.getItemCount(), containerSpec);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ctn_info);
        initViews();
    }
}
