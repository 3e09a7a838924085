/*
 * Shows the signed-in user's leave records in a list, loading them from the server and falling
 * back to the copy cached in ApplyleaveDataBase when offline or when the request fails.
 * postrequest fetches the list, refreshes the cache on success, and passes the JSON to
 * Leave_Responce, which parses it into resp_leave and installs ApplyLeaveAdapter on the UI thread.
 * Rows read their details from resp_leave by position. A delete tap stores that row's leave_Id,
 * and confirming the dialog posts it through postrequest_Delete, which reloads the list
 * afterwards.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.ApplyleaveDataBase;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.ApplyLeave_Resp;
import com.elnenex.entities.ApplyLeave_Responce;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class Applyleave_Fragment extends Fragment {

    View rootview;
    /**
     * Ward names, one per entry of resp_leave.getResponces() in the same order, so adapter
     * positions index both lists alike.
     */
    ArrayList<String> list_ward;
    RecyclerView recyclerView;
    ProgressBar pd;

    private String userid = "", comember_id = "";
    private ApplyleaveDataBase db_leave;
    /**
     * Last parsed response; the adapter reads every row field except the ward name from it.
     */
    private ApplyLeave_Resp resp_leave;

    /**
     * Id of the leave whose delete icon was last tapped; postrequest_Delete sends it.
     */
    String leave_Id = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_applyleave, container, false);

        // The progress bar belongs to the activity's toolbar, not to this layout, and stays
        // visible until a list is shown or an error is reported.
        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);

        getActivity().setTitle("Apply Leave");

        recyclerView = rootview.findViewById(R.id.recyclerview_leave);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // This second manager replaces the one set just above, so the list uses this vertical
        // layout.
        recyclerView.setLayoutManager(layoutManager);

        db_leave = new ApplyleaveDataBase(getActivity());

        comember_id = new SharedPref(getActivity()).getComemberid();
        // The stored user id is sent with the literal suffix "@dpsdoh" removed, and the same value
        // keys the cache lookup.
        userid = new SharedPref(getActivity()).getUserid().replace("@dpsdoh", "");

        // Connectivity is read once here; offline starts show the cached list without trying the
        // network.
        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
            postrequest();
        } else {
            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
            Leave_Responce(db_leave.Get_Leave_Details(comember_id, userid));
        }


        MaterialButton btn_newleave = rootview.findViewById(R.id.btn_newleave);
        btn_newleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New leaves can only be opened online. The transaction is added to the back
                // stack, so pressing back returns here and onCreateView runs again, reloading the
                // list.
                if (new ConnectionDetector(getActivity()).ISCONNECTED) {
                    Apply_NewLeaveFragment newFragment = new Apply_NewLeaveFragment();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, newFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                }
            }
        });

        return rootview;
    }

    private void postrequest() {
        pd.setVisibility(View.VISIBLE);

        String postUrl = AppConstant.BaseUrl + "AppliedLeaveParentId";

        OkHttpClient client = new OkHttpClient();

        RequestBody postBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("ParentId", comember_id)
                .addFormDataPart("User_id", userid)
                .build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(postBody)
                .build();

        // OkHttp calls these callbacks on a worker thread, so all view work is routed through
        // runOnUiThread in Leave_Responce or the error helper.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) {
                    return;
                }
                showLoadError("Unable to load leaves. Showing the last saved list.");
                // A failed request falls back to the cached copy, which is the last successful
                // response for this parent and user.
                Leave_Responce(db_leave.Get_Leave_Details(comember_id, userid));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read before the status check, so an unsuccessful response is
                // still handed to Leave_Responce and fails there if it is not the expected JSON.
                final String data = response.body().string();

                // A successful response replaces the cached copy for this parent and user before
                // the activity check, so the offline list stays current even if the fragment has
                // left its activity.
                if (response.isSuccessful()) {
                    db_leave.Delete_Data(comember_id, userid);
                    db_leave.InsertLeave(comember_id, userid, data);
                }

                // Leave_Responce dereferences getActivity(), so a detached fragment stops here
                // after the cache has been updated.
                if (getActivity() == null) {
                    return;
                }
                Leave_Responce(data);
            }
        });
    }


    /**
     * Called from the main thread on offline start and from OkHttp threads after requests. Either
     * way the adapter is set inside runOnUiThread. Any parse or mapping failure ends in the catch
     * and reports an error instead of changing the list.
     */
    private void Leave_Responce(String data) {
        list_ward = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(data);
            // Building a JSONObject first rejects anything that is not a JSON object, such as an
            // array or an HTML error page, before Gson maps it onto ApplyLeave_Resp.
            resp_leave = new Gson().fromJson(jo.toString(), ApplyLeave_Resp.class);

            for (int i = 0; i < resp_leave.getResponces().size(); i++) {
                list_ward.add(resp_leave.getResponces().get(i).getWardName());
            }

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    pd.setVisibility(View.GONE);
                    leaveAdapter = new ApplyLeaveAdapter(getActivity(), list_ward);
                    recyclerView.setAdapter(leaveAdapter);
                }
            });
        } catch (Exception e) {
            showLoadError("Unable to load leaves.");
        }
    }

    /**
     * Hands the message and the toolbar progress bar to RequestFailure.show, so every load and
     * cancel failure is reported the same way.
     */
    private void showLoadError(final String message) {
        RequestFailure.show(getActivity(), pd, message, Toast.LENGTH_LONG);
    }


    ApplyLeaveAdapter leaveAdapter;

    /**
     * Binds one row per ward name, drawing dates, reason, attachment link and status from
     * resp_leave at the same position.
     */
    private class ApplyLeaveAdapter extends RecyclerView.Adapter<ApplyLeaveAdapter.myViewAdapter> {
        Context context;
        ArrayList<String> mData;

        public ApplyLeaveAdapter(Context context, ArrayList<String> data) {
            this.context = context;
            mData = data;
        }

        @Override
        public ApplyLeaveAdapter.myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_apply_leave, parent, false);
            return new ApplyLeaveAdapter.myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(ApplyLeaveAdapter.myViewAdapter holder, int position) {
            holder.text_ward.setText(mData.get(position));
            // The trailing dash makes the start and end text views read as a range, for example
            // "01-02  - 05-02".
            holder.text_startdate.setText(resp_leave.getResponces().get(position).getStartDate() + "  - ");
            holder.text_enddate.setText(resp_leave.getResponces().get(position).getEndDate());
            holder.text_reason.setText(resp_leave.getResponces().get(position).getReason());

            // Only the last path segment is displayed. For example, "docs/2/note.pdf" shows
            // "note.pdf", and a URL without slashes shows unchanged.
            String[] url_data = resp_leave.getResponces().get(position).getUrl().split("/");
            holder.text_url.setText(url_data[url_data.length - 1]);

            // The attachment link appears only when FileCheck equals "Yes" in any letter case.
            // Rows with other values hide it.
            if (resp_leave.getResponces().get(position).getFileCheck().equalsIgnoreCase("Yes")) {
                holder.text_url.setVisibility(View.VISIBLE);
            } else {
                holder.text_url.setVisibility(View.GONE);
            }

            holder.text_url.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String url = resp_leave.getResponces().get(position).getUrl();
                    // The full stored URL, not the shortened label, is opened with ACTION_VIEW in
                    // whatever app handles it.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }
            });

            // A status other than these four clears img_status and hides img_delete.
            if(resp_leave.getResponces().get(position).getStatus().equalsIgnoreCase("APPROVED")) {
                holder.img_status.setBackgroundResource(R.drawable.check_mark);
                holder.img_delete.setVisibility(View.GONE);
            } else if(resp_leave.getResponces().get(position).getStatus().equalsIgnoreCase("REJECTED")) {
                holder.img_status.setBackgroundResource(R.drawable.cross_mark);
                holder.img_delete.setVisibility(View.GONE);
            } else if(resp_leave.getResponces().get(position).getStatus().equalsIgnoreCase("PENDING")) {
                holder.img_status.setBackgroundResource(R.drawable.open_eye);
                holder.img_delete.setVisibility(View.VISIBLE);
            } else if(resp_leave.getResponces().get(position).getStatus().trim().length() == 0) {
                holder.img_status.setBackgroundResource(R.drawable.closeeye);
                holder.img_delete.setVisibility(View.VISIBLE);
            } else {
                holder.img_status.setBackgroundResource(0);
                holder.img_delete.setVisibility(View.GONE);
            }

            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The dialog is shown without blocking, so leave_Id is assigned before the
                    // user can press Ok and postrequest_Delete sends this row's id.
                    Delete_Dialog();
                    leave_Id = resp_leave.getResponces().get(position).getLeaveId();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the ward list, which Leave_Responce fills from the same
            // responce list the other fields read.
            return mData.size();
        }

        /**
         * Holds the row's views once, so binding does not repeat findViewById calls.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_ward, text_startdate, text_enddate, text_reason, text_url;
            ImageView img_delete, img_status;

            public myViewAdapter(View view) {
                super(view);
                text_ward = view.findViewById(R.id.text_ward);
                text_startdate = view.findViewById(R.id.text_startdate);
                text_enddate = view.findViewById(R.id.text_enddate);
                text_reason = view.findViewById(R.id.text_reason);
                text_url = view.findViewById(R.id.text_url);
                img_delete = view.findViewById(R.id.img_delete);
                img_status = view.findViewById(R.id.img_status);
            }
        }
    }



    /**
     * The dialog is not cancelable, so it closes only through Ok, which posts the cancel request,
     * or Cancel, which does nothing further.
     */
    private void Delete_Dialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                getActivity(), R.style.RoundShapeAppearance);
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to cancel this leave?")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        builder.setCancelable(true);
                        postrequest_Delete();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                builder.setCancelable(true);
            }
        }).show();
    }

    /**
     * Posts the client id and the stored leave_Id. The server's reply decides what message the
     * user sees.
     */
    private void postrequest_Delete() {
        pd.setVisibility(View.VISIBLE);
        String postUrl = AppConstant.BaseUrl + "DeleteLeave";

        OkHttpClient client = new OkHttpClient();

        RequestBody postBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("LeaveId", leave_Id)
                .build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(postBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadError("Unable to cancel the leave. Please try again.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String data = response.body().string();
                System.out.println("data---" + data);

                if (getActivity() == null) {
                    return;
                }

                try {
                    JSONObject jobj = new JSONObject(data);
                    // A reply without a "message" key throws here and is reported as a failed
                    // cancel, and the list is not reloaded.
                    final String messa = jobj.getString("message");

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getActivity(), messa, Toast.LENGTH_SHORT).show();
                            // After the server's message is shown, the list is fetched again so
                            // the cancelled leave's new state, or its absence, appears.
                            postrequest();
                        }
                    });
                } catch (Exception e) {
                    showLoadError("Unable to cancel the leave. Please try again.");
                }
            }
        });
    }


}
