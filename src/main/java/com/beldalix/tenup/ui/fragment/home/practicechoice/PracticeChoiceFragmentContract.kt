/*
 * Empty View and Presenter roles for the practice choice screen.
 */
package com.beldalix.tenup.ui.fragment.home.practicechoice

interface PracticeChoiceFragmentContract {

    interface View

    interface Presenter
}
