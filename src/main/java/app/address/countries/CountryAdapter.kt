/*
 * Shows countries as rows of flag plus localised name, in both the closed view and the drop-down,
 * with every row freshly inflated. setCountries swaps in a list sorted by countryName and then
 * asks the widget to redraw, so getItem and getCount read the new entries.
 */
package app.address.countries

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.binding.CountryItemBinding
import app.util.map.ImageLoader
import app.util.map.replaceAll
import io.dalvevio.android.R
import io.dalvevio.android.address.model.Country
import java.util.Locale

class CountryAdapter(
  context: Context,
  resource: Int,
  private val imageLoader: ImageLoader,
  private var items: List<Country>,
) : ArrayAdapter<Country>(context, resource, items) {

  /**
   * compareValues puts a null countryName before any non-null one.
   */
  class CountryNameComparator : Comparator<Country> {
    override fun compare(left: Country, right: Country) = compareValues(left.countryName, right.countryName)
  }

  /**
   * Overwritten on every row creation, so it only refers to the latest row.
   */
  private lateinit var binding: CountryItemBinding

  private fun createItemView(position: Int, parent: ViewGroup?): View {
    binding = CountryItemBinding.inflate(LayoutInflater.from(context), parent, false)

    binding.countryIV.isClickable = false
    imageLoader.load(
      items[position].flagUrl,
      binding.countryIV,
      widthRes = R.dimen.address_country_select_item_flag_size_width,
      heightRes = R.dimen.address_country_select_item_flag_size_height,
    )

    // The label comes from the ISO code, not countryName: code "FR" with an English default locale
    // shows "France".
    binding.nameLabel.text = Locale("", items[position].countryCode).getDisplayCountry(Locale.getDefault())
    return binding.root
  }

  override fun getItem(position: Int) = items[position]

  override fun getCount() = items.size

  override fun getItemId(position: Int) = position.toLong()

  override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
    createItemView(position, parent)

  override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup) =
    createItemView(position, parent)

  fun getCountries() = items

  fun setCountries(countries: List<Country>) {
    // Refills the list the adapter was built with, sorted by country name
    items.replaceAll(countries.sortedWith(CountryNameComparator()))
    this.notifyDataSetChanged()
  }
}
