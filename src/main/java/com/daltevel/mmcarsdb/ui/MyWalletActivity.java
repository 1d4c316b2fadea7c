/*
 * Displays the user's credit wallet: balance and expiry details at the top and a paged list of
 * credit transactions below, loaded through a presenter. onViewCreated wires the top-up button,
 * creates the list and adapter, and requests page 1. Each response appends rows, fills the header
 * from page 1's metadata and records whether more pages exist. Scrolling to the end requests the
 * next page, and loadInProgress prevents overlapping requests. A failed request stops paging and
 * shows a snackbar whose action clears the list and starts again from page 1.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.TransactionAdapter;
import com.daltevel.mmcarsdb.models.CreditTransaction;
import com.daltevel.mmcarsdb.mvp.presenters.MyWalletPresenter;
import com.daltevel.mmcarsdb.mvp.views.MyWalletView;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class MyWalletActivity extends Fragment implements MyWalletView {
    ArrayList<CreditTransaction.CreditTransactionData> transactions;
    /**
     * Holds the metadata of the latest response; an empty instance is created first so the field
     * is not null before any response arrives.
     */
    CreditTransaction.CreditTransactionMeta transactionMeta;
    TransactionAdapter adapter;
    MyWalletPresenter myWalletPresenter;
    LinearLayoutManager layoutManager;
    Context mContext;
    ProgressDialog dialog;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_bonus)
    LinearLayout llBonus;
    @BindView(R.id.lbl_total)
    TextView lblTotal;
    @BindView(R.id.btn_top_up)
    Button btnTopUp;
    @BindView(R.id.tv_bonus_expiry_date)
    TextView tvBonusExpiryDate;
    @BindView(R.id.tv_expiry_date)
    TextView tvExpriyDate;
    @BindView(R.id.error_message_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_bonus_amount)
    TextView tvBonusAmount;
    @BindView(R.id.tv_amount_expiry_date)
    TextView tvAmountExpiryDate;
    @BindView(R.id.tv_credit_amount)
    TextView tvCreditAmount;

    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;


    /**
     * Page number of the most recent request, starting at 1; loadNextPage increments it before
     * fetching.
     */
    private int pageNum = 1;

    /**
     * canLoadMore follows the server's has_next_page flag; loadInProgress is true from a next-page
     * request until its success or error callback.
     */
    private boolean canLoadMore = true;
    private boolean loadInProgress = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_wallet, container, false);
        ButterKnife.bind(this, view);
        // This application context is what the presenter, layout manager, adapter and progress
        // dialog receive.
        mContext = getActivity().getApplicationContext();

        myWalletPresenter = new MyWalletPresenter(MyWalletActivity.this, mContext);
        myWalletPresenter.onCreate();

        getActivity().setTitle("My Wallet");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), TopUpActivity.class));
            }
        });

        initialize();
    }

    private void initialize() {
        dialog = new ProgressDialog(mContext);
        dialog.setMessage("Loading..."); // Setting Message
        dialog.setCanceledOnTouchOutside(false);
        transactions = new ArrayList<>();
        CreditTransaction main = new CreditTransaction();
        // CreditTransactionMeta is an inner class, so it needs an outer CreditTransaction instance
        // to be constructed.
        transactionMeta = main.new CreditTransactionMeta();
        setUpRecyclerView();

        // The first fetch starts only after the adapter exists, so the success callback can append
        // to it.
        fetchData(1);
    }

    public static MyWalletActivity newInstance() {
        return new MyWalletActivity();
    }

    private void setUpRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TransactionAdapter(mContext, transactions);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TransactionAdapter.ClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

            }
        });
        recyclerView.addOnScrollListener(new ScrollListener());
    }

    private void fetchData(int pageNum) {
        myWalletPresenter.getCreditTransactions(pageNum);
    }

    private void showCreditAndExpiry() {
        // When the balance text is "0" the expiry line is hidden but keeps its layout space.
        if (transactionMeta.getBalance(transactionMeta.balance).equals("0")) {
            tvExpriyDate.setVisibility(View.INVISIBLE);
        }

        // Without a bonus the figure carries the "Credits" suffix; with a bonus only the number is
        // shown, next to the total label that page 1 then makes visible.
        if (transactionMeta.bonus_amount == 0){
            tvCreditAmount.setText(String.format("%s Credits",  transactionMeta.getBalance( transactionMeta.balance) ));
        }else {
            tvCreditAmount.setText(transactionMeta.getBalance( transactionMeta.balance));

        }


        // An expiry of "-" shows the error layout; any other value hides it and fills in the
        // expiry sentence.
        if (transactionMeta.getExpiryDate(transactionMeta.expired_at).equals("-")) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
            tvExpriyDate.setText(String.format("Unused credits will expire at: %s",  transactionMeta.getExpiryDate( transactionMeta.expired_at) ));
        }


    }

    private void showAmountAndExpiry() {
        // A zero purchased amount removes its expiry line from the layout, unlike the balance
        // line, which only turns invisible.
        if (transactionMeta.getBalance(transactionMeta.amount).equals("0")) {
            tvAmountExpiryDate.setVisibility(View.GONE);
        }
        tvAmount.setText(String.format("%s Credits", transactionMeta.getBalance(transactionMeta.amount)));

        if (transactionMeta.getExpiryDate(transactionMeta.expired_at).equals("-")) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
            tvAmountExpiryDate.setText(String.format("Unused credits will expire at: %s", transactionMeta.getExpiryDate(transactionMeta.expired_at)));
        }
    }

    private void showBonusAndExpiry() {
        if (transactionMeta.getBalance(transactionMeta.bonus_amount).equals("0")) {
            tvBonusExpiryDate.setVisibility(View.GONE);
        }
        tvBonusAmount.setText(String.format("%s Credits", transactionMeta.getBalance(transactionMeta.bonus_amount)));

        // The bonus uses its own expiry field, bonus_expired_at, while the other two sections read
        // expired_at.
        if (transactionMeta.getExpiryDate(transactionMeta.bonus_expired_at).equals("-")) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
            tvBonusExpiryDate.setText(String.format("Unused credits will expire at: %s", transactionMeta.getExpiryDate(transactionMeta.bonus_expired_at)));
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getCreditOrderTransactions(CreditTransaction results) {
        // Rows are appended, so later pages extend the list; only the snackbar retry clears it.
        transactions.addAll(results.data);
        adapter.setFooterEnabled(false);
        transactionMeta = results.meta;
        // The header is refreshed only while pageNum is still 1; later pages only add rows.
        if (pageNum == 1) {
            showCreditAndExpiry();
            if (transactionMeta.bonus_amount != 0) {
                llBonus.setVisibility(View.VISIBLE);
                lblTotal.setVisibility(View.VISIBLE);
                showAmountAndExpiry();
                showBonusAndExpiry();
            } else {
                llBonus.setVisibility(View.GONE);
                lblTotal.setVisibility(View.GONE);
            }


        }
        // This runs after the expiry checks, so an empty page shows the error layout even when an
        // expiry date hid it above.
        if (results.data.size() == 0) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        loadInProgress = false;
        // Paging stops once the server reports no next page; the scroll listener checks this flag.
        canLoadMore = results.meta.has_next_page;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getCreditOrderTransactionsError(String error) {
        loadInProgress = false;
        // Turning paging off here keeps the scroll listener from requesting page after page on
        // each scroll event following a failure.
        canLoadMore = false;
        adapter.setFooterEnabled(false);
        Utils.showSnack(rootLayout, R.string.cant_fetch_data, messageClickListener);
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (canLoadMore && !loadInProgress) {
                int visibleItemCount = recyclerView.getChildCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Fires when the last item is on screen. Example: 20 items, first visible position
                // 12 and 8 attached children give 20 >= 20, so the next page loads.
                if ((visibleItemCount + firstVisibleItem) >= adapter.getItemCount()) {
                    loadNextPage();
                }
            }
        }
    }

    public void loadNextPage() {
        fetchData(++pageNum);
        // The footer is enabled and the in-progress flag set, so later scroll events request
        // nothing more until a callback clears the flag.
        adapter.setFooterEnabled(true);
        loadInProgress = true;
    }

    /**
     * Snackbar action that drops all rows and restarts from page 1; canLoadMore stays false from
     * the error until the new response sets it again.
     */
    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            transactions.clear();
            adapter.notifyDataSetChanged();
            pageNum = 1;
            fetchData(1);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if the view was never created.
        if (myWalletPresenter != null) myWalletPresenter.onDestroy();
    }
}
