/*
 * Shows the stored favorites in a RecyclerView, with an empty placeholder when there are none, and
 * lets the user delete one entry from a drop-down menu or select several in an edit mode. initView
 * sets up the adapter and calls loadFavorites, which reads FavoriteDao on the TaskExecutor
 * background and fills the adapter in onPostExecute. The single-item delete and the
 * EVT_FAVORITE_UPDATE event both reload the list this way. Edit mode is switched on by
 * toggleEditMode, which then has initEditBar find bars in the host activity. checkVisibility
 * switches edit mode off, or outside edit mode shows the app's exit dialog.
 */
package com.priverex.profile.activity.favorite;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.TaskExecutor;
import app.util.LogUtil;
import app.favorite.FavoriteDao;
import app.favorite.dialog.FavoriteDeleteListener;
import app.favorite.dialog.FavoriteDismissListener;

import butterknife.Bind;

import com.priverex.profile.AppApplication;
import com.priverex.profile.R;
import com.priverex.profile.analyze.AnalyticsUtil;
import com.priverex.profile.base.BaseFragment;
import com.priverex.profile.bean.EventInfo;
import com.priverex.profile.bean.FavoriteItem;
import com.priverex.profile.bean.InstaUser;
import com.priverex.profile.constant.EEventConstants;
import com.priverex.profile.utils.CheckDoubleClick;
import com.priverex.profile.widget.dialog.AMenuDialog;
import com.priverex.profile.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends BaseFragment implements FavoriteAdapter.OnItemClickListener {

    @Bind(R.id.rv_favorite)
    public RecyclerView rv_favorite;
    @Bind(R.id.ll_empty)
    public LinearLayout ll_empty;

    /**
     * Stays null until initView runs; checkVisibility treats a null adapter as a fragment that was
     * never set up and finishes the activity.
     */
    public FavoriteAdapter adapter;

    /**
     * Both bars belong to the host activity's layout, not this fragment's, and stay null until
     * initEditBar looks them up. In the shown code edit mode is turned on only by toggleEditMode,
     * which calls initEditBar right after, so checkVisibility's edit-mode branch finds them set.
     */
    public LinearLayout bottomBar;
    public RelativeLayout editBar;

    public FavoriteFragment() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite;
    }

    @Override
    public void initView(View rootView) {
        // The layout manager and adapter must exist before loadFavorites, because its
        // onPostExecute writes straight into the adapter.
        rv_favorite.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FavoriteAdapter();
        rv_favorite.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        loadFavorites();
    }



    @Override
    public void onMoreClick(View view, final int position) {
        // The user is captured now, so the later confirm deletes this entry's id even if the list
        // is reloaded while the dialogs are open.
        final InstaUser user = adapter.getItems().get(position);

        AMenuDialog menuDialog = new AMenuDialog(getContext());
        final List<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.delete));
        menuDialog.showAsDropDown(view, menuItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int which, long id) {
                // Entries are matched by their displayed text, so the branch follows the string
                // label rather than the menu index.
                if (menuItems.get(which).equals(getString(R.string.download))) {

                } else if (menuItems.get(which).equals(getString(R.string.delete))) {
                    try {
                        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity())
                                .setTitle(R.string.delete_favorite_title)
                                .setPositiveButton(R.string.delete, new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        dialog.dismiss();
                                        // Deleting then reloading refreshes both the list and the
                                        // empty view from the stored data.
                                        FavoriteDao.getInstance().deleteById(user.id);
                                        loadFavorites();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.create().show();
                    } catch (Exception e) {
                        LogUtil.logThrowable(e);
                    }
                    // Logged as soon as delete is picked, before and regardless of the user
                    // confirming, and also when building the dialog threw.
                    AnalyticsUtil.logEvent("myfile_menu_delete");
                }
            }
        });
    }


    @Override
    public void checkVisibility() {
        // Without an adapter there is no list or edit mode to leave, so the call closes the host
        // activity instead.
        if (adapter == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        // Acts as a back step: first it leaves edit mode and hides both bars, and only outside
        // edit mode does it offer to exit.
        if(adapter.isEditMode()) {
            adapter.setEditMode(false);
            editBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }else{
            AppApplication.showExitDialog(getActivity());
        }
    }

    public void toggleEditMode() {
        // Taps judged too close together by CheckDoubleClick are ignored. Switching off goes
        // through checkVisibility so the bars are hidden along with the mode.
        if (!CheckDoubleClick.isFastDoubleClick()) {
            if(adapter.isEditMode()){
                this.checkVisibility();
            }else{
                adapter.setEditMode(true);
                initEditBar();
            }
        }

    }

    /**
     * Reads favorites on the TaskExecutor background and applies them in onPostExecute.
     */
    public final void loadFavorites() {
        TaskExecutor.getInstance().execute(new TaskExecutor.Task() {
            @Override
            public Object doInBackground() {
                return FavoriteDao.getInstance().getFavorites();
            }

            @Override
            public void onPostExecute(Object result) {
                // Unchecked cast; it holds as long as getFavorites returns a list of FavoriteItem
                // or null.
                List<FavoriteItem> favorites = (List<FavoriteItem>) result;
                // The bound view may already be cleared when the result arrives, and then nothing
                // is updated. A null or empty list empties the adapter and shows the empty view.
                if (ll_empty != null) {
                    if (favorites == null || favorites.size() <= 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        adapter.setItems(new ArrayList<FavoriteItem>());
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        adapter.setItems(favorites);
                    }
                }
            }
        });
    }

    /**
     * Runs each time edit mode is entered, finding the views again and replacing their click
     * listeners. It needs getActivity() to be non-null and to contain all six views.
     */
    public void initEditBar() {

        editBar = getActivity().findViewById(R.id.rl_top);
        final TextView cancelView = getActivity().findViewById(R.id.tv_cancel_edit);
        final TextView selectAllView = getActivity().findViewById(R.id.tv_select_all);

        bottomBar = getActivity().findViewById(R.id.ll_bottom_bar);
        LinearLayout deleteLayout = getActivity().findViewById(R.id.ll_delete_layout);
        LinearLayout blockLayout = getActivity().findViewById(R.id.ll_block_layout);

        editBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null) {
                    // The confirm dialog only appears when at least one item is selected. What
                    // confirm and cancel do is left to the listeners, which receive this fragment.
                    if (adapter.getSelectedItems().size() != 0) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity())
                                .setTitle(R.string.delete_favorite_title)
                                .setPositiveButton(R.string.delete, new FavoriteDeleteListener(FavoriteFragment.this))
                                .setNegativeButton(R.string.cancel, new FavoriteDismissListener(FavoriteFragment.this));

                        builder.create().show();
                    }
                }

            }
        });
        blockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is still in edit mode here, so checkVisibility then turns the mode
                // off and hides the same bars again.
                editBar.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);

                checkVisibility();
            }
        });
        // The tag holds the select-all state and resets to false on each entry. The first tap
        // reads false and calls selectAll(true), storing true; the next tap calls
        // selectAll(false).
        selectAllView.setTag(false);
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isSelectAll = (boolean)selectAllView.getTag();

                adapter.selectAll(!isSelectAll);
                selectAllView.setTag(!isSelectAll);
            }
        });

    }

    @Override
    public void onEvent(EventInfo event) {
        // Only the favorite-update event is handled; any other id is ignored.
        switch (event.getId()) {
            case EEventConstants.EVT_FAVORITE_UPDATE:
                loadFavorites();
                break;
        }
    }
}
