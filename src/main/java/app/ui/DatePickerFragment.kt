/*
 * Shows a date picker dialog seeded from fragment arguments and hands the chosen date, with a
 * caller-chosen id, to the host activity or parent fragment. newInstance stores the id and the
 * initial date, and onAttach binds the listener. onCreate reads the arguments back, and
 * onCreateDialog builds the dialog, falling back to today and applying any range set through
 * setDateRange.
 */
package app.ui

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import util.BundleBuilder
import java.time.LocalDate

/**
 * A custom [DialogFragment] that presents a date choice to the user.
 */
class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    interface OnDateSelectListener {
        fun onDateSelected(date: LocalDate, dialogId: Int)
    }

    companion object {

        /**
         * Construct a new [DatePickerFragment]
         * @param dialogId the dialog's ID, that will help the activity/fragment to identify the dialog.
         * @param initialDate the initially selected date.
         */
        fun newInstance(dialogId: Int, initialDate: LocalDate): DatePickerFragment {
            val dialog = DatePickerFragment()

            val args = BundleBuilder.build(
                    "dialog_id" to dialogId,
                    "initial_date" to initialDate
            )

            dialog.arguments = args
            return dialog
        }
    }

    private lateinit var onDateSelectListener: OnDateSelectListener

    private var initialDate: LocalDate? = null
    private var dialogId = -1
    private var minDate: Long? = null
    private var maxDate: Long? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity is checked before the parent fragment; a host implementing neither makes
        // attach throw, so onDateSet can rely on the lateinit listener.
        if (activity is OnDateSelectListener)
            onDateSelectListener = activity as OnDateSelectListener
        else if (parentFragment is OnDateSelectListener)
            onDateSelectListener = parentFragment as OnDateSelectListener
        else
            throw RuntimeException("The Activity/Fragment that showed DateSelectDialog must implement OnDateSelectListener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        dialogId = if (args != null) {
            args.getInt("dialog_id")
        } else -1

        if (args != null) {
            args.getSerializable("initial_date")?.let {
                initialDate = it as LocalDate
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val date = initialDate ?: LocalDate.now()
        // LocalDate months run 1 to 12 but DatePickerDialog expects 0 to 11, so March (3) is
        // passed as 2.
        val dialog = DatePickerDialog(requireContext(), this, date.year, date.monthValue - 1, date.dayOfMonth)
        maxDate?.let {dialog.datePicker.maxDate = it}
        minDate?.let {dialog.datePicker.minDate = it}

        return dialog
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // This undoes the zero-based month, so the picker's 11 becomes December.
        val date = LocalDate.of(year, month + 1, dayOfMonth)
        onDateSelectListener.onDateSelected(date, dialogId)
    }

    /**
     * The limits are epoch milliseconds read only in onCreateDialog, so call this before the
     * dialog is created; they are not saved in the arguments, so a recreated fragment loses them.
     */
    fun setDateRange(min:Long?, max:Long?){
        minDate = min
        maxDate = max
    }

}
