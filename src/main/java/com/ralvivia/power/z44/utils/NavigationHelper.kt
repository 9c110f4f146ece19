package com.ralvivia.power.z44.utils

import android.content.Intent
import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom navigation over several graphs: each tab has its own NavHostFragment (tagged
 * "bottomNavigation#index") and so keeps its own back stack. A menu item's id is its graph's id.
 * The first graph is the home tab: another tab is put on the fragment back stack above it, so Back
 * returns home. The LiveData holds the NavController of the tab that is showing.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val tagByGraphId = SparseArray<String>()
    val selectedNavController = MutableLiveData<NavController>()
    var homeGraphId = 0

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val host = obtainNavHostFragment(fragmentManager, tag, navGraphId, containerId)
        val graphId = host.navController.graph.id
        if (index == 0) homeGraphId = graphId
        tagByGraphId.put(graphId, tag)
        val transaction = fragmentManager.beginTransaction()
        if (selectedItemId == graphId) {
            selectedNavController.value = host.navController
            transaction.attach(host).setPrimaryNavigationFragment(host)
        } else {
            transaction.detach(host)
        }
        transaction.commitNow()
    }

    val homeTag = tagByGraphId[homeGraphId]
    var selectedTag = tagByGraphId[selectedItemId]

    setOnItemSelectedListener { item ->
        if (fragmentManager.isStateSaved) return@setOnItemSelectedListener false
        val newTag = tagByGraphId[item.itemId] ?: return@setOnItemSelectedListener false
        if (newTag != selectedTag) {
            fragmentManager.popBackStack(homeTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val selected = fragmentManager.findFragmentByTag(newTag) as NavHostFragment
            if (newTag != homeTag) {
                val transaction = fragmentManager.beginTransaction()
                    .attach(selected)
                    .setPrimaryNavigationFragment(selected)
                for (i in 0 until tagByGraphId.size()) {
                    val tag = tagByGraphId.valueAt(i)
                    if (tag != newTag) transaction.detach(fragmentManager.findFragmentByTag(tag)!!)
                }
                transaction.addToBackStack(homeTag).setReorderingAllowed(true).commit()
            }
            selectedTag = newTag
            selectedNavController.value = selected.navController
        }
        true
    }

    // Reselecting a tab goes back to the start of its graph.
    setOnItemReselectedListener { item ->
        val host = fragmentManager.findFragmentByTag(tagByGraphId[item.itemId]) as NavHostFragment?
        host?.navController?.let { it.popBackStack(it.graph.startDestinationId, false) }
    }

    // When Back pops the other tab off, the home tab shows again.
    fragmentManager.addOnBackStackChangedListener {
        if (fragmentManager.backStackEntryCount == 0 && selectedTag != homeTag) {
            selectedItemId = homeGraphId
        }
    }

    // A deep link in the starting intent opens in the tab whose graph holds it.
    navGraphIds.forEachIndexed { index, _ ->
        val host = fragmentManager.findFragmentByTag("bottomNavigation#$index") as NavHostFragment
        if (host.navController.handleDeepLink(intent) && selectedItemId != host.navController.graph.id) {
            selectedItemId = host.navController.graph.id
        }
    }
    return selectedNavController
}

private fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    tag: String,
    navGraphId: Int,
    containerId: Int
): NavHostFragment {
    (fragmentManager.findFragmentByTag(tag) as NavHostFragment?)?.let { return it }
    val host = NavHostFragment.create(navGraphId)
    fragmentManager.beginTransaction().add(containerId, host, tag).commitNow()
    return host
}
