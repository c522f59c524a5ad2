/*
 * Hosts the app's main screen: a four-tab ViewPager of sport fragments, interstitial ads tied to
 * launch and to each tab selection, and an options menu of share, contact, refresh and a
 * free/prime switch. onCreate builds the tabs and the free adapter, starts the ads and attaches a
 * Firebase value listener that keeps list in step with the premium node, and onDestroy detaches
 * it. The prime switch opens a dialog where a phone number is checked against list, a code is
 * generated and written for a new number, and a submitted code is compared with the one stored for
 * that phone. A successful match calls switchFragments, which swaps in the prime adapter and flips
 * the static FLAG.
 */
package com.example.dream11teams4win.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dream11teams4win.Adapter.tabAdapter;
import com.example.dream11teams4win.Adapter.tabAdapterPrime;
import com.example.dream11teams4win.R;
import com.example.dream11teams4win.modelClass.retrievePrimeModelClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.security.SecureRandom;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    private ViewPager viewpager;
    private TabLayout tablayout;
    public static ProgressBar pBar;
    /**
     * Records which adapter the pager shows: 0 for tabAdapter (free), 1 for tabAdapterPrime. It is
     * static, so every instance in the process shares it, and switchFragments is the only place it
     * changes.
     */
    private static int FLAG=0;
    private Button okBtn,submitBtn;
    private EditText codeET,phoneET;
    private Context mContext;
    /**
     * mAds is the launch ad and is reloaded after each close; the four sport ads get only their
     * unit IDs in onCreate and are loaded when their tab is selected.
     */
    private InterstitialAd mAds,AdCricket,AdFootball,AdNBA,AdKabaddi;
    /**
     * Mirrors the premium node with one model per child, holding its phone and code. The value
     * listener rebuilds it in full on every change, and the dialog's OK and Submit handlers read
     * it.
     */
    private ArrayList<retrievePrimeModelClass> list = new ArrayList<>();
    private DatabaseReference mRef;
    private ValueEventListener primeListener;
    /**
     * Hold the code and phone of the last list entry whose phone matched at Submit. They stay
     * unchanged when nothing matches.
     */
    private String codeFromFirebase,phoneFromFirebase;
    private TextView Yes,No;
    /**
     * Set by the OK handler's scan: 1 when the typed phone is already in list, 0 when a code
     * should be generated.
     */
    private int flag = 0;
    private LinearLayout  loginLL,getPrime, telegramLink, whatsapp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mContext = this;

        FirebaseApp.initializeApp(mContext);

        // The ad SDK is initialized before any InterstitialAd below is created or loaded.
        MobileAds.initialize(this, getResources().getString(R.string.appID));

        //ads
        mAds = new InterstitialAd(this);
        mAds.setAdUnitId(getResources().getString(R.string.AdSS));
        mAds.loadAd(new AdRequest.Builder().build());

        AdCricket = new InterstitialAd(mContext);
        AdCricket.setAdUnitId(getResources().getString(R.string.AdCricket));

        AdFootball = new InterstitialAd(mContext);
        AdFootball.setAdUnitId(getResources().getString(R.string.AdFootball));

        AdNBA = new InterstitialAd(mContext);
        AdNBA.setAdUnitId(getResources().getString(R.string.AdNBA));

        AdKabaddi = new InterstitialAd(mContext);
        AdKabaddi.setAdUnitId(getResources().getString(R.string.AdKabaddi));


        viewpager = findViewById(R.id.viewpager);
        tablayout = findViewById(R.id.tablayout);

        // Requests the instance ID asynchronously. The token is only logged, and a failed task is
        // logged and otherwise ignored.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.e(TAG, "onComplete: Failed " + task.getException());
                    return;
                }
                // fetch the device token
                String token = task.getResult().getToken();
                Log.e("token", "onComplete: " + token);
            }
        });

        // Tabs are added in this order, so positions 0 to 3 are Hockey & Kabaddi, Cricket,
        // Football and NBA. The switch in onTabSelected relies on that order.
        final TabLayout.Tab hocky = tablayout.newTab();
        hocky.setText("Hockey & Kabaddi");
        tablayout.addTab(hocky);

        final TabLayout.Tab cricket = tablayout.newTab();
        cricket.setText("Cricket");
        tablayout.addTab(cricket);

        final TabLayout.Tab football = tablayout.newTab();
        football.setText("Football");
        tablayout.addTab(football);

        final TabLayout.Tab basketball = tablayout.newTab();
        basketball.setText("NBA");
        tablayout.addTab(basketball);

        // The adapter gets the tab count (4) and a connectivity result taken at this moment. That
        // result is not updated later, which is why the refresh menu item builds a new adapter.
        tabAdapter tabAdapter = new tabAdapter(getSupportFragmentManager(), tablayout.getTabCount(),mContext,isNetworkAvailable());
        viewpager.setAdapter(tabAdapter);

        //Tab selected listener
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each case starts loading that tab's ad and tries to show it 2000 ms later. If
                // the load has not finished by then, showAds starts another load and no ad appears
                // for this selection.
                switch (tab.getPosition()){
                    case 0:
                        AdKabaddi.loadAd(new AdRequest.Builder().build());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAds(AdKabaddi);
                            }
                        },2000);
                        break;
                    case 1:
                        AdCricket.loadAd(new AdRequest.Builder().build());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAds(AdCricket);
                            }
                        },2000);
                        break;
                    case 2:
                        AdFootball.loadAd(new AdRequest.Builder().build());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAds(AdFootball);
                            }
                        },2000);
                        break;
                    case 3:
                        AdNBA.loadAd(new AdRequest.Builder().build());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAds(AdNBA);
                            }
                        },2000);
                        break;
                }
                // Moves the pager to the chosen tab, so tapping a tab changes the page as well as
                // the tab strip.
                viewpager.setCurrentItem(tablayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //PageChangeListener
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));

        // A value listener on this node fires with the current data and again after every change,
        // including the writes this activity makes in the OK handler.
        mRef = FirebaseDatabase.getInstance("https://app-database.example/").getReference("premium");
        //retrieve all numbers present in database
        primeListener = mRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clearing first makes each snapshot replace the list rather than append to it, so
                // entries are not duplicated across updates.
                list.clear();
                for (DataSnapshot data: dataSnapshot.getChildren()){
                    String nodePhone = data.child("phone").getValue(String.class);
                    String nodeCode = data.child("code").getValue(String.class);
                    retrievePrimeModelClass model = new retrievePrimeModelClass(nodePhone,nodeCode);
                    list.add(model);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // After a cancelled read, list keeps whatever it last held.
                Toast.makeText(mContext, "Failed to retrieve data, Try to restart the app", Toast.LENGTH_SHORT).show();
            }
        });

        // The launch ad gets 2000 ms to load before the show attempt; if it is still loading, a
        // new load is started instead.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAds.isLoaded()){
                    mAds.show();
                }else {
                    Log.e(TAG, "showAds: Not-loaded");
                    mAds.loadAd(new AdRequest.Builder().build());
                }
            }
        },2000);

        mAds.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Reloading after each close makes the ad ready again for the next show call.
                mAds.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Detaching the listener stops its callbacks from touching list once the activity is gone.
        mRef.removeEventListener(primeListener);
        super.onDestroy();
    }

    /**
     * Shows the ad only when it is fully loaded. Otherwise it starts a fresh load and returns, so
     * nothing is shown for that attempt.
     */
    private void showAds(InterstitialAd interstitialAd){
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        }else {
            Log.e(TAG, "showAds: Not-loaded");
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()){
            case R.id.share:

                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // The share text is the app name plus a Play Store link built from this package
                // name.
                String sAux = "Download "+getResources().getString(R.string.app_name)+" for 100% winning everytime\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id="+getPackageName();
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                i.setType("text/plain");
                startActivity(Intent.createChooser(i, "Choose app to share"));

                break;

            case R.id.developer:
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_SUBJECT, "Regarding developing an android app");
                email.putExtra(Intent.EXTRA_TEXT, "From: " + getString(R.string.app_name));
                email.setData(Uri.parse("mailto:developer@mail.example")); // only email apps should handle this
                // If no app can handle the intent, the user gets a toast instead of an uncaught
                // ActivityNotFoundException.
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                }catch (ActivityNotFoundException ex) {
                    Toast.makeText(mContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.twitter:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://twitter.com/sample_account?s=09"));
                startActivity(intent);
                break;

            case R.id.privacy_policy:
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("https://app-storage.example/privacy_policy.html"));
                startActivity(intent1);
                break;

            case R.id.telegram:
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("https://t.me/sample_channel"));
                startActivity(intent2);
                break;

            case R.id.rate:
                Intent intent3 = new Intent(Intent.ACTION_VIEW);
                String url = "https://play.google.com/store/apps/details?id="+getPackageName();
                intent3.setData(Uri.parse(url));
                startActivity(intent3);
                break;
            case R.id.refresh:
                // Rebuilds the free adapter with a fresh isNetworkAvailable result. It always
                // installs tabAdapter and leaves FLAG unchanged.
                tabAdapter tabAdapter = new tabAdapter(getSupportFragmentManager(), tablayout.getTabCount(),mContext,isNetworkAvailable());
                viewpager.setAdapter(tabAdapter);
                break;
            case R.id.ss:
                Intent intent4 = new Intent(MainActivity.this,screenshotActivity.class);
                startActivity(intent4);
                break;

            case R.id.switch1:
                // A new dialog and fresh view references are created each time this item is
                // chosen, and the handlers below capture this dialog and item.
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.dialog_prime);

                phoneET = dialog.findViewById(R.id.ETphone);
                okBtn = dialog.findViewById(R.id.btnOK);
                codeET = dialog.findViewById(R.id.ETcode);
                submitBtn = dialog.findViewById(R.id.btnSubmit);
                Yes = dialog.findViewById(R.id.Yes);
                No = dialog.findViewById(R.id.No);
                whatsapp = dialog.findViewById(R.id.whatsapp);
                telegramLink = dialog.findViewById(R.id.telegramLink);
                loginLL = dialog.findViewById(R.id.loginLL);
                getPrime = dialog.findViewById(R.id.getPrime);


                //phone and code inputs stay hidden until the user answers
                codeET.setVisibility(View.GONE);
                submitBtn.setVisibility(View.GONE);
                phoneET.setVisibility(View.GONE);
                okBtn.setVisibility(View.GONE);

                // Yes leads to phone entry, while No hides the question and shows the purchase
                // options.
                Yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        phoneET.setVisibility(View.VISIBLE);
                        okBtn.setVisibility(View.VISIBLE);
                        loginLL.setVisibility(View.GONE);
                    }
                });

                No.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginLL.setVisibility(View.GONE);
                        getPrime.setVisibility(View.VISIBLE);
                    }
                });

                // Opens the t.me contact link with a prefilled text extra, then closes the dialog.
                whatsapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://t.me/sample_contact"));
                        intent.putExtra(Intent.EXTRA_TEXT, "I'm interested to purchase prime membership");
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

                //telegram link
                telegramLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        intent1.setData(Uri.parse("https://t.me/sample_bot"));
                        intent1.putExtra(Intent.EXTRA_TEXT, "I'm interested to purchase prime membership");
                        startActivity(intent1);
                        dialog.dismiss();
                    }
                });

                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any input of at least 10 characters is accepted and moves the dialog to
                        // the code step; shorter input is cleared and flagged with an error.
                        String phoneFromET = phoneET.getText().toString();
                        if (phoneFromET == null){
                            phoneET.setError("Enter number first");
                            phoneET.requestFocus();
                        }else if (phoneFromET.length()>=10){
                            phoneET.setVisibility(View.GONE);
                            okBtn.setVisibility(View.GONE);
                            loginLL.setVisibility(View.GONE);
                            codeET.setVisibility(View.VISIBLE);
                            submitBtn.setVisibility(View.VISIBLE);
                            codeET.setText("");


                            //checking the phone number exists in firebase or not
                            for (int i=0;i<list.size();i++){
                                //if phone already exists in database
                                if (list.get(i).getPhone().equals(phoneFromET)){
                                    flag = 1;
                                    Log.e(TAG, "onClick: Already present in database");
                                    break;
                                }else{
                                    flag = 0;
                                }
                            }
                            // flag ends at 1 only when a match broke out of the scan, and each
                            // mismatch resets it to 0. A known phone gets no new code, so the user
                            // must enter the code already stored for it.
                            if (flag == 0){
                                //generate a code and upload in db
                                String type = "PRMU";
                                // The code is PRMU, then the last two digits as an int, then a
                                // random value from 0 to 99999. For example, a phone ending in 47
                                // with random value 1234 gives PRMU471234.
                                String lastTwoDigits = phoneFromET.substring(phoneFromET.length() - 2);
                                int lastTwoDigitsValue = Integer.parseInt(lastTwoDigits);
                                long code = new SecureRandom().nextInt(100000);
                                String codegen = type+lastTwoDigitsValue+code;
                                retrievePrimeModelClass newModel = new retrievePrimeModelClass(phoneFromET, codegen);

                                // push() yields a new unique child key, and phone and code are
                                // written as separate children under it. The value listener then
                                // rebuilds list to include the new entry.
                                String nodeKey = mRef.push().getKey();
                                mRef.child(nodeKey).child("phone").setValue(newModel.getPhone());
                                mRef.child(nodeKey).child("code").setValue(newModel.getCode());

                                Toast.makeText(mContext, "Code generated", Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            phoneET.setError("Invalid mobile number");
                            phoneET.setText("");
                            phoneET.requestFocus();
                        }

                    }
                });

                submitBtn.setOnClickListener(new View.OnClickListener() {
                    private String codeFromET,phoneFromET;
                    @Override
                    public void onClick(View view) {
                        // phoneET is hidden at this step but still holds the number typed before
                        // OK, so it identifies which stored code to compare against.
                        codeFromET = codeET.getText().toString();
                        phoneFromET = phoneET.getText().toString();
                        // A pre-check before the lookup requires at least 10 characters and the
                        // substring PRMU; for example, PRMU471234 passes.
                        if (codeFromET.length()>=10 && codeFromET.contains("PRMU")) {
                            Log.e(TAG, "onClick: "+list.size());
                            // The loop has no break, so when a phone appears more than once, the
                            // last entry's code is used.
                            for (int i = 0; i < list.size(); i++) {
                                Log.e(TAG, "onClick: phone"+list.get(i).getPhone());
                                Log.e(TAG, "onClick: "+phoneFromET);
                                if (list.get(i).getPhone().equals(phoneFromET)) {
                                    codeFromFirebase = list.get(i).getCode();
                                    phoneFromFirebase = list.get(i).getPhone();
                                    Log.e(TAG, "onClick: Found");
                                }
                            }

                            // On a match, switchFragments installs the prime adapter and sets FLAG
                            // to 1. On a mismatch, the dialog resets to the phone step, clears
                            // both inputs and closes.
                            if (codeFromET.equals(codeFromFirebase)) {
                                codeET.setVisibility(View.GONE);
                                submitBtn.setVisibility(View.GONE);
                                switchFragments(item);
                                dialog.dismiss();
                                Toast.makeText(mContext, "Verification Successful", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "Verification Failed, Try again", Toast.LENGTH_SHORT).show();
                                phoneET.setVisibility(View.VISIBLE);
                                okBtn.setVisibility(View.VISIBLE);
                                codeET.setVisibility(View.GONE);
                                submitBtn.setVisibility(View.GONE);
                                codeET.setText("");
                                phoneET.setText("");
                                dialog.dismiss();
                            }
                        }else {
                            Toast.makeText(mContext, "Verification Failed", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            phoneET.setVisibility(View.VISIBLE);
                            okBtn.setVisibility(View.VISIBLE);
                            codeET.setVisibility(View.GONE);
                            submitBtn.setVisibility(View.GONE);
                            codeET.setText("");
                            phoneET.setText("");
                        }

                    }
                });
                // With FLAG at 0 the dialog must verify a code before switching to prime; with
                // FLAG at 1 the item switches straight back to free.
                if (FLAG == 0)dialog.show();
                else switchFragments(item);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles between the two adapters based on FLAG and retitles the menu item to name the other
     * mode. Each swap creates a new adapter with a current connectivity check.
     */
    private void switchFragments(MenuItem item) {
        if (FLAG == 0) {
            tabAdapterPrime tabAdapterPrime = new tabAdapterPrime(getSupportFragmentManager(), tablayout.getTabCount(), mContext,isNetworkAvailable());
            viewpager.setAdapter(tabAdapterPrime);
            FLAG = 1;
            item.setTitle("Switch to Free");
        } else if (FLAG == 1) {
            tabAdapter tabAdapter = new tabAdapter(getSupportFragmentManager(), tablayout.getTabCount(), mContext,isNetworkAvailable());
            viewpager.setAdapter(tabAdapter);
            FLAG = 0;
            item.setTitle("Switch to Prime");
        }
    }

    /**
     * Returns true only when an active network exists and reports connected. With no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation: Yes finishes the activity, and No only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Exit");
        builder.setMessage("Are you sure?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
