/*
 * Sets up the replacement product screen. The base context is wrapped by LokaliseContextWrapper
 * before onCreate runs. onCreate then inflates the layout, attaches a vertical list backed by
 * ReplacementProductItemAdapter, and gets the view model from its factory before calling getData
 * and subscribeToData.
 */
package com.galtadex.melteto.presentation.possible_replacments

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lokalise.sdk.LokaliseContextWrapper
import com.galtadex.melteto.R

class PossibleReplacementActivity : AppCompatActivity() {

    private lateinit var viewModel: PossibleReplacementViewModel
    private val replacementItemAdapter = ReplacementProductItemAdapter()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_possible_replacment)
        findViewById<RecyclerView>(R.id.possible_replacement_product_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@PossibleReplacementActivity)
            adapter = replacementItemAdapter
            hasFixedSize()
        }
        // ViewModelProvider keeps the same view model across configuration changes, but getData
        // still runs on every onCreate.
        viewModel = ViewModelProvider(
            this,
            PossibleReplacementViewModelFactory()
        )[PossibleReplacementViewModel::class.java]

        viewModel.getData()
        viewModel.subscribeToData()

    }
}
