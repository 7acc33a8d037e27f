/*
 * Shows an event's rules, passed in the arguments as an HTML string under "RULES", in a TextView,
 * and sets the host activity's title view to the rules label. getBundleData must run before
 * setData, which renders the string.
 */
package com.lanlenor.eventmapwizard.fragment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lanlenor.eventmapwizard.R

/**
 * A simple [Fragment] subclass.
 */
class RulesFragment : Fragment() {
    private var eventTitle: TextView? = null
    private var rules: String? = null
    private lateinit var viewRules: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewRules = inflater.inflate(R.layout.fragment_rules, container, false)
        getBundleData()
        setData()
        initData()
        return viewRules
    }

    private fun getBundleData() {
        // arguments!! throws when the fragment has no arguments; a missing key leaves rules null.
        rules = arguments!!.getString("RULES")
    }

    private fun initData() {
        eventTitle = activity!!.findViewById(R.id.eventTitle)
        eventTitle!!.setText(activity!!.resources.getString(R.string.rules))
    }

    private fun setData() {
        // From API 24 on, fromHtml takes a mode flag, and LEGACY keeps the old block spacing.
        // Older releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewRules.findViewById<TextView>(R.id.tvRules).text = Html.fromHtml(rules, Html.FROM_HTML_MODE_LEGACY)

        } else {
            viewRules.findViewById<TextView>(R.id.tvRules).text = Html.fromHtml(rules)

        }
    }
}
