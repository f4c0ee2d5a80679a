/*
 * Drives a multi-step flow on one screen: an info page, then download, install, check and run
 * stages, each swapping the title, text and the single button's click handler, with currentStatus
 * recording the stage. Most button handlers call AdManager.showInterstitialThen and move to the
 * next stage inside its callback. The check stage opens a progress dialog and copies bundled asset
 * files into a data folder under Downloads, collecting them in filePath, which the run stage lists
 * and whose first entry it opens through a FileProvider URI. onCreate also requests notification
 * permission, loads banner ads, binds billing visibility to LiveData and shows a rating dialog
 * until it is answered.
 */
package com.jalvilix.app;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.util.Preconditions;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.one.block.survival.R;

import app.copy.TaskDispatcher;

import app.ads.AdManager;
import ads.ShowInterstitialBlock;

import app.billing.BillingManager;
import app.billing.OfferDetails;
import app.billing.ProductInfo;
import app.billing.PurchaseResult;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.jalvilix.app.billing.BillingActivity;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.AppRatingDialogFragment;
import com.stepstone.apprating.listener.RatingDialogListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

/**
 * The rating fragment shown by showRatingDialog delivers its button clicks back to this activity
 * through the RatingDialogListener methods.
 */
public final class InformationActivity extends CanRequestPermissions implements RatingDialogListener {

    /**
     * Log tag read through getTag by the copy logging; setTag can replace it at runtime.
     */
    private String tag = InformationActivity.class.getSimpleName();

    ImageView imgPreview;
    Button button;
    TextView tvTitle, tvContent;

    final String statusDownload = "S_DOWNLOAD";
    final String statusCheck = "S_CHECK";
    final String statusInstall = "S_INSTALL";

    private final String statusRun = "S_RUN";

    private final String statusInfo = "S_INFO";
    /**
     * Stage marker set to one of the status constants by onCreate and each to* method; it stays
     * empty until onCreate sets statusInfo.
     */
    String currentStatus = "";
    String[] titles;
    String[] contents;
    int currentItem;

    /**
     * The most recent loading dialog; showLoadingDialog replaces it on each call and
     * handleLoadingDialogClick dismisses it.
     */
    AlertDialog dialog;
    Button dialogButton;
    private ProgressBar dialogProgressBar;
    private TextView progressStatus;

    private Button moreAppsButton;

    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Files copied by the check stage, in asset-list order. It is appended to after each fully
     * successful copy and never cleared here, so running the check stage twice lists each file
     * twice; toRun prints it and the Run button opens index 0.
     */
    ArrayList<File> filePath = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.show();
            }
        }

        // Runs on every create; on API levels up to S_V2 the permission counts as granted and
        // nothing is requested.
        checkUsesNotificationsPermissions();

        this.initViewAndShowRatingDialog();
    }

    private boolean checkAppRated() {

        // Read from this activity's own preferences file; an absent key reads as false, meaning
        // the dialog is still offered.
        boolean isRated = this.getPreferences(MODE_PRIVATE)
                .getBoolean("rating_dialog_show", false);

        return isRated;
    }

    private void initViewAndShowRatingDialog() {
        tvTitle = findViewById(R.id.title);
        tvContent = findViewById(R.id.desc);
        imgPreview = findViewById(R.id.imageView);
        button = findViewById(R.id.button);
        View billingView = findViewById(R.id.billing);
        TextView billingButton = findViewById(R.id.tryButton);
        // Starts true; the layout-height check below posts the value actually used, and
        // handleRatingBilling later sets it false.
        MutableLiveData<Boolean> showBillingView = new MutableLiveData<>(true);

        moreAppsButton = findViewById(R.id.more_apps);
        if (moreAppsButton != null) {
            moreAppsButton.setOnClickListener((view) -> handleMoreApps(this, view));
        }

        if (button != null) {
            button.setText(getString(R.string.btn_next));
        }
        if (button != null) {
            // The first click leaves the info page only through the ad helper's callback in
            // handleRatingBilling.
            button.setOnClickListener((view) -> handleRatingBilling(this, showBillingView, view));
        }

        titles = getResources().getStringArray(R.array.content_title);
        contents = getResources().getStringArray(R.array.content_desc);
        if (tvTitle != null) {
            tvTitle.setText(getString(R.string.instruction_title));
        }
        if (tvContent != null) {
            tvContent.setText(getString(R.string.instruction_desc));
        }
        if (imgPreview != null) {
            imgPreview.setImageDrawable(getResources().getDrawable(R.drawable.big));
        }

        // Unlike the other views, these two are required: a layout without either id throws
        // NullPointerException here.
        Objects.requireNonNull(billingView);
        Objects.requireNonNull(billingButton);

        // Observers are attached here, before the value below is posted, so they receive it.
        setupBillingView(
                billingView,
                billingButton,
                showBillingView
        );

        // During onCreate the image has not been laid out yet, so getHeight() normally returns 0
        // and false is the value posted; postValue delivers it on the main thread after this
        // method returns.
        if ((imgPreview != null ? imgPreview.getHeight() : 0) <= 0) {
            showBillingView.postValue(false);
        } else {
            showBillingView.postValue(true);
        }


        currentStatus = statusInfo;

        // The banner container is found by id and cast to ViewGroup for the ad loader.
        AdManager.loadBannerAds((ViewGroup) findViewById(R.id.adBannerFrame));

        // Checked on every onCreate; a dialog restored with the activity is not shown twice.
        if (!this.checkAppRated() && getSupportFragmentManager().findFragmentByTag("") == null) {
            this.showRatingDialog();
        }

    }

    private void setupBillingView(
            View billingView,
            TextView billingButton,
            LiveData<Boolean> showBillingView
    ) {
        // The cached offer can be null before billing data is available; details is then null as
        // well.
        OfferDetails info = BillingManager.cachedInfo;

        ProductInfo details = (info != null) ? info.buildProductInfo(getBaseContext()) : null;

        // Both observers share details and billingView and differ only in their last argument: 0
        // for purchase status changes, 1 for the local show flag.
        BillingManager.purchaseStatus.observe(this, new ObserverFunctionAdapter(
                0, new VisibilityUpdater(details, billingView, 0)
        ));
        showBillingView.observe(this, new ObserverFunctionAdapter(
                0, new VisibilityUpdater(details, billingView, 1)
        ));

        // Without product details the try button keeps its layout text and gets no click handler.
        if (details == null) {
            return;
        }

        // A product with a trial gets the free-trial label; any other product gets the plain
        // label.
        int textId = (details.trial != null)
            ? R.string.try_free
            : R.string.try_no_free;

        billingButton.setText(getString(textId));
        billingButton.setOnClickListener((view) -> handleBillingClick(this, view));
    }

    /**
     * Builds the rating dialog data, checking each text is non-empty as it is set, and shows it
     * under the empty tag that onCreate looks up.
     */
    private void showRatingDialog() {

        AppRatingDialog.Builder.Data rating = new AppRatingDialog.Builder.Data();

        String positiveText = getString(R.string.submit);
        Preconditions.checkArgument(!TextUtils.isEmpty(positiveText), "text cannot be empty");
        rating.positiveButtonText.setText(positiveText);

        String negativeText = getString(R.string.cancel);
        Preconditions.checkArgument(!TextUtils.isEmpty(negativeText), "text cannot be empty");
        rating.negativeButtonText.setText(negativeText);

        String neutralText = getString(R.string.later);
        Preconditions.checkArgument(!TextUtils.isEmpty(neutralText), "text cannot be empty");
        rating.neutralButtonText.setText(neutralText);

        // Five labels, one per star, within the limit of six checked below.
        List<String> notes = Arrays.asList("1", "2", "3", "4", "5");
        Preconditions.checkArgument(!notes.isEmpty(), "list cannot be empty");
        Preconditions.checkArgument(notes.size() <= 6, "size of the list can be maximally 6");
        rating.noteDescriptions = new ArrayList<>(notes);

        Preconditions.checkArgument(true, "default rating value should be between 0 and " + 6);
        rating.defaultRating = 0;

        String title = getString(R.string.rate_app);
        Preconditions.checkArgument(!TextUtils.isEmpty(title), "title cannot be empty");
        rating.title.setText(title);

        String description = getString(R.string.rate_desc);
        Preconditions.checkArgument(!TextUtils.isEmpty(description), "description cannot be empty");
        rating.description.setText(description);

        rating.commentInputEnabled = false;
        rating.starColorResId = R.color.colorAccent;
        rating.noteDescriptionTextColor = R.color.colorPrimary;
        rating.titleTextColorResId = R.color.colorPrimaryDark;
        rating.descriptionTextColorResId = R.color.colorPrimary;
        rating.commentBackgroundColorResId = R.color.colorPrimaryDark;

        AppRatingDialogFragment fragment = new AppRatingDialogFragment();
        Bundle bundle = new Bundle();
        // The data object travels as a serializable fragment argument under the key data, so it is
        // kept when the fragment is recreated.
        bundle.putSerializable("data", rating);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onPositiveButtonClicked(int rate, String s) {
        // Four or five stars open this app's store page; lower ratings only record the answer.
        // Example: a rating of 3 skips the store but still saves the flag.
        if (rate >= 4) {
            String pname = this.getPackageName();
            try {
                // The market scheme needs an installed store app; without one,
                // ActivityNotFoundException falls back to the web details page for the same
                // package id.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pname)));
            } catch (ActivityNotFoundException error) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pname)));
            }
        }
        this.saveRating();
    }

    @Override
    public void onNegativeButtonClicked() {
        // Declining also records the flag, so the dialog is not offered again.
        saveRating();
    }

    /**
     * Later stores nothing, so the next onCreate shows the dialog again.
     */
    @Override
    public void onNeutralButtonClicked() {
    }

    /**
     * Writes the key that checkAppRated reads, in the same activity-scoped preferences; apply
     * writes it asynchronously.
     */
    private void saveRating() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        preferences
                .edit()
                .putBoolean("rating_dialog_show", true)
                .apply();
    }

    private void checkUsesNotificationsPermissions() {
        if (hasNotificationsPermissions(this)) {
            return;
        }

        requestPermissions(this, true);
    }

    private void checkUsesPermissions() {
        if (hasPermissions(this)) {
            return;
        }

        requestPermissions(this, false);
    }


    /**
     * Both branches use request code 101 and ask only on API levels above S_V2, matching the
     * has*Permissions checks that return true at or below it.
     */
    private void requestPermissions(Activity activity, boolean isNotification) {
        if (isNotification) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }

        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            }
        }
    }

    /**
     * Both storage permissions must be granted; on S_V2 and lower this returns true without
     * checking.
     */
    private boolean hasPermissions(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            return true;
        }

        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasNotificationsPermissions(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            return true;
        }

        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Download stage: hides the preview image and rebinds the button to handleDownloadClick.
     */
    void toDownload() {
        tvTitle.setText(getString(R.string.download_title));
        tvContent.setText(getString(R.string.download_desc));
        imgPreview.setVisibility(View.GONE);
        button.setText(getString(R.string.btn_download));
        button.setOnClickListener((view) -> handleDownloadClick(this, view));
        currentStatus = statusDownload;
    }

    /**
     * Install stage; the preview stays hidden from the download stage.
     */
    void toInstall() {
        tvTitle.setText(getString(R.string.install_title));
        tvContent.setText(getString(R.string.install_desc));
        button.setText(getString(R.string.btn_install));
        button.setOnClickListener((view) -> handleInstallClick(this, view));
        currentStatus = statusInstall;
    }

    void toCheck() {
        tvTitle.setText(getString(R.string.check_title));
        tvContent.setText(getString(R.string.check_desc));
        button.setText(getString(R.string.btn_check));
        button.setOnClickListener((view) -> handleCheckClick(this, view));
        // The copy loop runs inside this call, so filePath is filled before a later Check click
        // leads to toRun. The dialog's progress views must exist before it reports.
        showLoadingDialog(getString(R.string.check_title));
        this.copyAssetsFilesToDownloads();
        currentStatus = statusCheck;
    }

    /**
     * Copies each file listed under the asset folder data into a data folder under Downloads, one
     * by one on the calling thread. It reports percent progress through CopyProgressListener and
     * adds the copied files to filePath only after every copy has succeeded.
     */
    private void copyAssetsFilesToDownloads() {
        TaskDispatcher dispatcher = new TaskDispatcher(this);
        dispatcher.assetDir = "data";

        String downloadsPath;

        // From API R on, the public Downloads directory is used; earlier versions use the
        // app-specific external Downloads directory, and requireNonNull throws if that is
        // unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getPath();
        } else {
            downloadsPath = Objects.requireNonNull(InformationActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                    .getPath();

        }
        String destDir = downloadsPath + "/data";
        dispatcher.destDir = destDir;
        dispatcher.listener = new CopyProgressListener(this);

        // The context used for asset access is read back from the dispatcher's secondary field and
        // cast.
        Context context = (Context) dispatcher.secondary;
        String assetDir = dispatcher.assetDir;
        if (assetDir == null) {
            assetDir = "";
        }
        if (destDir == null) {
            destDir = context.getFilesDir().getAbsolutePath();
        }

        // Each listed name serves both as the asset path to open and as the path relative to
        // destDir.
        ArrayList<String> pending = dispatcher.listAssetFiles(context, assetDir, null);
        CopyProgressListener pendingListener = (CopyProgressListener) dispatcher.listener;
        if (pendingListener != null) {
            Log.d(pendingListener.activity.getTag(), "pending: " + pending);
        }

        // Copy every asset file and report progress in percent
        HashMap<File, Boolean> copied = new LinkedHashMap<>();
        int size = pending.size();
        for (int i = 0; i < size; i++) {
            String name = pending.get(i);
            String target = destDir + "/" + name;
            File file;
            if (target != null && target.trim().length() != 0) {
                file = new File(target);
            } else {
                file = null;
            }
            try {
                // A copy that returns false stops the loop without calling onCopyError, while an
                // IOException calls it first; either way filePath gets nothing, because files are
                // added only after the loop.
                if (file == null || !dispatcher.copyStreamToFile(file, context.getAssets().open(name))) {
                    return;
                }
                CopyProgressListener progressListener = (CopyProgressListener) dispatcher.listener;
                if (progressListener != null) {
                    // Percent uses integer division. Example with 3 files: 33, 66, then 100, so
                    // the last file always reports 100; an empty list makes no progress call.
                    progressListener.onCopyProgress(dispatcher, file, (i + 1) * 100 / size);
                }
            } catch (IOException e) {
                CopyProgressListener errorListener = (CopyProgressListener) dispatcher.listener;
                if (errorListener != null) {
                    errorListener.onCopyError(dispatcher, e);
                }
                return;
            }
            // A LinkedHashMap keeps the asset list order, so filePath.get(0) is the first listed
            // asset.
            copied.put(file, Boolean.TRUE);
        }

        // The listener set above carries the activity whose filePath is filled; without a listener
        // the copied files would not be recorded.
        CopyProgressListener doneListener = (CopyProgressListener) dispatcher.listener;
        if (doneListener != null) {
            InformationActivity activity = doneListener.activity;
            Log.d(activity.getTag(), "completed: " + copied);
            for (Map.Entry<File, Boolean> entry : copied.entrySet()) {
                File key = entry.getKey();
                Log.e("INFO", key.toString());
                activity.filePath.add(key);
            }
        }
    }

    void toRun() {
        if (moreAppsButton != null) {
            moreAppsButton.setVisibility(View.VISIBLE);
        }
        if (tvTitle != null) {
            tvTitle.setText(getString(R.string.run_title));
        }
        // Builds the run_desc format argument: each file as a bold numbered line starting at 1,
        // with two line breaks before the list and two after it.
        String fileList = "<br><br>";
        for (int i = 0; i < filePath.size(); i++) {
            fileList = fileList + "<b>" + (i + 1) + ". " + filePath.get(i).getPath() + "</b>" + "<br>";
        }
        fileList = fileList + "<br><br>";
        if (tvContent != null) {
            // Html.fromHtml renders the bold file lines inside the formatted run_desc text.
            tvContent.setText(Html.fromHtml(getString(R.string.run_desc, fileList)));
        }
        if (button != null) {
            button.setText(getString(R.string.btn_run));
        }
        if (button != null) {
            button.setOnClickListener(view -> handleRunClick(this, view));
        }
        currentStatus = statusRun;
    }

    /**
     * Sets isLoaded in the shared preferences file named app, which is separate from the
     * activity-scoped rating preferences, then sends the file as a view intent to one target
     * package.
     */
    void openFileInMinecraft(File filePath) {
        getSharedPreferences("app", MODE_PRIVATE).
                edit().
                putBoolean("isLoaded", true)
                .apply();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared for the app and the file must lie under
        // one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "app.one.block.survival.provider", filePath);
        intent.setType(".mcpack");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The MIME type is looked up from the URI's extension; when MimeTypeMap has no mapping,
        // text/plain is used.
        String mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));

        // setDataAndType replaces the type given earlier with setType.
        intent.setDataAndType(uri, mimeType != null ? mimeType : "text/plain");

        try {
            // Limited to one target package. The catch reports a missing handler with a toast; the
            // chooser itself always resolves, so that package is checked first.
            intent.setPackage("com.mojang.minecraftpe");
            if (intent.resolveActivity(getPackageManager()) == null) {
                throw new ActivityNotFoundException();
            }
            Intent chooserIntent = Intent.createChooser(intent, "Open with");
            startActivity(chooserIntent);
        } catch (ActivityNotFoundException error) {
            Toast.makeText(this, getString(R.string.game_is_not_installed), Toast.LENGTH_SHORT).show();
        }

    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Builds and shows a new loading dialog and stores its views in the fields that updateProgress
     * and showHandlerDialog use; the previous dialog reference is overwritten.
     */
    void showLoadingDialog(String title) {
        // Create a new AlertDialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Inflate the custom layout
        View dialogView = getLayoutInflater().inflate(R.layout.loading_dialog_layout, null);

        // Find the views in the layout
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        progressStatus = dialogView.findViewById(R.id.dialog_desc);
        dialogProgressBar = dialogView.findViewById(R.id.dialog_progressBar);
        dialogButton = dialogView.findViewById(R.id.dialog_button);

        // Set the title and button text
        dialogTitle.setText(title);
        if (dialogButton != null) {
            dialogButton.setText(title);
        }
        if (dialogProgressBar != null) {
            dialogProgressBar.setMax(100);
        }
        // Runs only after the progress views are assigned, since updateProgress does not check
        // them for null.
        updateProgress(0);

        if (dialogButton != null) {
            dialogButton.setOnClickListener(v -> handleLoadingDialogClick(this, v));
        }

        // Set the custom view for the AlertDialog
        builder.setView(dialogView);

        // Create and show the AlertDialog
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Reads progress from the message's Bundle, where a missing key reads as 0. At exactly 100 the
     * dialog button becomes Close, which leads to toRun, and both buttons are enabled.
     */
    void showHandlerDialog(Message msg) {
        updateProgress(msg.getData().getInt("progress"));
        if (msg.getData().getInt("progress") == 100) {
            dialogButton.setText(getString(R.string.btn_close));
            dialogButton.setOnClickListener(v -> handleHandlerDialogClick(this, v));
            button.setEnabled(true);
            dialogButton.setEnabled(true);
        }
    }

    void updateProgress(int progress) {
        String text = getString(R.string.progress);
        // The progress string resource serves as a format pattern with the percent as its
        // argument.
        progressStatus.setText(String.format(text, progress));
        dialogProgressBar.setProgress(progress);
    }

    /**
     * Public and created together with this activity instance.
     */
    public Handler handler = new ProgressHandler(this);

    private void goToMoreApps() {
        startActivity(new Intent(this, MoreAppsActivity.class));
    }

    /**
     * These static click handlers receive the activity explicitly, and each reaches its next step
     * inside the callback passed to AdManager.showInterstitialThen.
     */
    static void handleRatingBilling(InformationActivity activity, MutableLiveData<Boolean> showBillingView, View view) {
        AdManager.INSTANCE.showInterstitialThen(activity, host -> {
            // The billing view flag is cleared before the next action is invoked.
            showBillingView.setValue(false);
            new TaggedFunction0(0, activity, showBillingView).invoke();

            return Unit.INSTANCE;
        });
    }

    static void handleMoreApps(InformationActivity activity, View view) {
        activity.goToMoreApps();
    }

    static void handleRunClick(InformationActivity activity, View view) {
        // The open step is built once and then either handed to ShowInterstitialBlock or run
        // directly.
        Function1<Activity, Unit> openFile = host -> {
            // Does nothing when the copy added no files.
            if (!activity.filePath.isEmpty()) {
                activity.openFileInMinecraft(activity.filePath.get(0));
            }
            return Unit.INSTANCE;
        };
        // Show an interstitial first unless ads are skipped or the user has purchased
        if (!AdManager.INSTANCE.shouldSkipAd()
                && BillingManager.purchaseStatus.getValue() != PurchaseResult.Yes) {
            // Launched in the activity's lifecycle scope, so the block is cancelled if the
            // activity is destroyed first.
            BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(activity),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new ShowInterstitialBlock(activity, openFile, null)
            );
        } else {
            openFile.invoke(activity);
        }
    }

    static void handleInstallClick(InformationActivity activity, View view) {
        AdManager.INSTANCE.showInterstitialThen(
            activity,
            host -> {
                // Entering the check stage opens the progress dialog and runs the copy.
                activity.toCheck();

                return Unit.INSTANCE;
            }
        );
    }

    static void handleHandlerDialogClick(InformationActivity activity, View view) {
        AdManager.INSTANCE.showInterstitialThen(activity, host -> {
            activity.toRun();

            return Unit.INSTANCE;
        });
    }

    static void handleCheckClick(InformationActivity activity, View view) {
        AdManager.INSTANCE.showInterstitialThen(
            activity,
            host -> {
                // Goes to the run stage; filePath already holds whatever the copy in toCheck
                // added.
                activity.toRun();

                return Unit.INSTANCE;
            }
        );
    }

    /**
     * Works from any AppCompatActivity. With purchase status Not and a cached offer,
     * BillingActivity is opened carrying an intent for this activity under BILLING_EXTRAS;
     * otherwise this activity is started directly.
     */
    public static void handleBillingClick(AppCompatActivity activity, View view) {
        Intent extras = new Intent(activity, InformationActivity.class);
        boolean canForward = BillingManager.purchaseStatus.getValue() == PurchaseResult.Not
            && BillingManager.cachedInfo != null;

        if (canForward) {
            Intent intent = new Intent(activity, BillingActivity.class);
            intent.putExtra("BILLING_EXTRAS", extras);
            activity.startActivity(intent);
        } else {
            activity.startActivity(extras);
        }
    }

    static void handleDownloadClick(InformationActivity activity, View view) {
        // The permission request is not awaited: the install stage follows through the ad callback
        // whatever the user answers.
        activity.checkUsesPermissions();

        AdManager.INSTANCE.showInterstitialThen(
            activity,
            host -> {
                activity.toInstall();

                return Unit.INSTANCE;
            }
        );
    }

    static void handleLoadingDialogClick(InformationActivity activity, View view) {
        AdManager.INSTANCE.showInterstitialThen(
            activity,
            host -> {
                // The field is null if no loading dialog has been created yet.
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }

                return Unit.INSTANCE;
            }
        );
    }

}
