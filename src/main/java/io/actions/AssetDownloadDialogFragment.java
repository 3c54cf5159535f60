/*
 * Shows a dialog that downloads a list of assets into the app's cache directory and shows their
 * progress with Compose. onCreateDialog inflates a bound layout and gets the dialog's view model.
 * It starts a coroutine that loads a copy of the asset list into that view model, then starts one
 * DownloadTask for each entry already in the view model's item list. Each task is registered under
 * its own id, so its start, progress, completion and error callbacks update only that item.
 * onDismiss gets the view model the same way and cancels its downloads. onCreateView gives the
 * dialog window a rounded background.
 */
package io.actions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelKt;

import com.evnovik.typography.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class AssetDownloadDialogFragment extends DialogFragment {
    /**
     * Never handed out directly: onCreateDialog gives the loader a new ArrayList built from it.
     */
    public final ArrayList assets;
    public final Function1 callback;
    public final boolean enabled = true;

    /** The form the fragment manager recreates the dialog with: no assets and no callback. */
    public AssetDownloadDialogFragment() {
        this(new ArrayList(), null, 2);
    }

    /**
     * With defaultsMask 2, 2 & 2 = 2, so the given callback is dropped; with 1, 1 & 2 = 0, so it
     * is kept.
     */
    public AssetDownloadDialogFragment(ArrayList assets, Function1 callback, int defaultsMask) {
        // Bit 2 of the mask marks the callback as left out.
        callback = (defaultsMask & 2) != 0 ? null : callback;
        this.assets = assets;
        this.callback = callback;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        ComposeViewBinding bindingDialogFragment = DataBindingUtil.inflate(
                layoutInflater, R.layout.dialog_asset_download_manager, null, false);

        Dialog dialog = new AlertDialog.Builder(requireContext()).setView(bindingDialogFragment.getRoot()).create();
        // Only outside touches are blocked; any dismissal still reaches onDismiss, which cancels
        // the downloads.
        dialog.setCanceledOnTouchOutside(false);
        final AssetDownloaderDialogVm viewModel = new ViewModelHost(this).get(AssetDownloaderDialogVm.class);
        ArrayList assetList = new ArrayList(this.assets);

        viewModel.onClose = new SwitchLambda2(7, this);

        // The loader runs in the view model's coroutine scope, so its work is tied to the view
        // model rather than to this dialog instance.
        ComposeSupport2.launchInScope(ViewModelKt.getViewModelScope(viewModel), null, 0, new AssetListLoader(viewModel, assetList, null), 3);
        // Each asset is downloaded into its own folder in the cache directory.
        String path = requireContext().getCacheDir().getAbsolutePath() + "/";
        final Context context = requireContext();
        viewModel.context = context;
        SnapshotStateList items = viewModel.items;
        // The size is read once, so items added to the list while the loop runs are not started
        // here.
        int size = items.size();
        for (int i = 0; i < size; i++) {
            final DownloadItem item = (DownloadItem) items.get(i);
            String folderPath = path.concat(item.dir);
            File file = new File(folderPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The current time in milliseconds is cast to int and the index is added, so items in
            // one pass get consecutive ids. For example, a base of 500 gives ids 500, 501 and 502.
            // The id keys activeDownloads and is passed to every callback of the item.
            final int downloadId = ((int) System.currentTimeMillis()) + i;
            // The item is replaced by a PREPARING copy that carries the new id and the preparing
            // text, so the UI shows it before the task reports anything.
            viewModel.updateItem(i, DownloadItem.copy(item, 0, DownloadStatus.PREPARING, downloadId, context.getString(R.string.preparing_to_download), 1599));
            // Each request gets two freshly generated salt headers, so no two assets share header
            // values.
            Map requestHeaders = MapsKt.mapOf(new Pair("x-wild-salt", RandomUtils.randomSalt()), new Pair("x-media-salt", RandomUtils.randomSalt()));
            DownloadTask downloadTask = new DownloadTask(context, item.url, item.dir, item.fileName, item.fileExtension, requestHeaders);
            downloadTask.onStart = new DownloadStartCallback(viewModel, context, downloadId, 1);
            downloadTask.onComplete = new DownloadCompleteCallback(viewModel, item, downloadId);
            downloadTask.onError = new DownloadErrorCallback(viewModel, context, downloadId, 2);
            downloadTask.onProgress = new DownloadProgressCallback(downloadId, 0, viewModel, context, item);
            // The task is stored before startDownload, so it is already under its id when its
            // callbacks fire or cancelDownloads runs.
            viewModel.activeDownloads.put(downloadId, downloadTask);
            downloadTask.startDownload();
        }
        DialogContent dialogContent = new DialogContent(viewModel, this, 1);

        ComposableLambdaImpl contentComposable = new ComposableLambdaImpl(-69089372, dialogContent, true);
        bindingDialogFragment.composeView.setContent(contentComposable);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // This runs after onCreateDialog, so getDialog() here returns the dialog built there.
        window.setBackgroundDrawableResource(R.drawable.rounded_dialog);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        final AssetDownloaderDialogVm viewModel = new ViewModelHost(this).get(AssetDownloaderDialogVm.class);
        // Downloads are cancelled before the superclass finishes dismissing.
        viewModel.cancelDownloads();
        super.onDismiss(dialogInterface);
    }
}
