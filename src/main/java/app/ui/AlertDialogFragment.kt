/*
 * Shows a one- or two-button alert built from fragment arguments and reports button presses and
 * dismissal, tagged with a caller-chosen id, to a listener. newInstance packs the id, the title
 * resource, the message text and the button label resources into the arguments. onAttach picks the
 * listener from the parent fragment or the activity. onCreateDialog reads the arguments back,
 * records dialogId and builds the AlertDialog, and the click helpers and onDismiss then forward
 * events to the listener.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import util.BundleBuilder

/**
 * Generic alert dialog fragment.
 */
class AlertDialogFragment : DialogFragment() {

    companion object {

        fun newInstance(dialogId: Int, title: Int, message: String,
                        posBtnText: Int, negBtnText: Int?): AlertDialogFragment {
            val dialog = AlertDialogFragment()
            val args = buildArguments(dialogId, posBtnText, negBtnText)
            args.putInt("title", title)
            args.putString("message", message)
            dialog.arguments = args
            return dialog
        }

        /**
         * These helpers live in the companion, so the fragment is passed in explicitly; because
         * dismiss follows the callback, a press reaches the listener as onPositiveClick and then
         * onDismissed.
         */
        private fun onPositiveClicked(fragment: AlertDialogFragment, dialog: DialogInterface, which: Int){
            fragment.listener?.onPositiveClick(fragment.dialogId)
            fragment.dismiss()
        }

        private fun onNegativeClicked(fragment: AlertDialogFragment, dialog: DialogInterface, which: Int){
            fragment.listener?.onNegativeClick(fragment.dialogId)
            fragment.dismiss()
        }

        private fun buildArguments(dialogId: Int, posBtnText: Int, negBtnText: Int?): Bundle {
            return BundleBuilder.build(
                "dialog_id" to dialogId,
                "pos_btn_text" to posBtnText,
                "neg_btn_text" to negBtnText
            )
        }
    }

    private var listener: OnActionListener? = null
    private var dialogId = -1

    interface OnActionListener {
        fun onNegativeClick(dialogId: Int)
        fun onPositiveClick(dialogId: Int)
        fun onDismissed(dialogId: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the activity; with neither, the listener stays null and
        // the buttons only dismiss.
        listener = if (parentFragment is OnActionListener) {
            parentFragment as OnActionListener
        } else if (activity is OnActionListener) {
            activity as OnActionListener
        } else {
            null
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dBuilder = AlertDialog.Builder(requireContext())

        dialogId = requireArguments().getInt("dialog_id")

        val title = requireArguments().getInt("title", -1)
        // newInstance stores message as a String, so this getInt finds no Int and returns -1,
        // which sends messageString to the getString branch below.
        val message = requireArguments().getInt("message",-1)
        val posButton = requireArguments().getInt("pos_btn_text")
        val negButton = requireArguments().getInt("neg_btn_text")

        val titleString = if (title != -1) getString(title) else requireArguments().getString("title")
        val messageString = if(message != -1) getString(message) else requireArguments().getString("message")

        dBuilder.setTitle(titleString).setMessage(messageString)
                .setPositiveButton(posButton) { dialog, which -> onPositiveClicked(this, dialog, which) }

        // getInt yields 0 when the key holds no Int, and here that means no negative button is
        // added.
        if(negButton != 0)
            dBuilder.setNegativeButton(negButton) { dialog, which -> onNegativeClicked(this, dialog, which) }

        return dBuilder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed(dialogId)
    }
}
