/*
 * Empty Dagger module for the toolbar fragment; it binds nothing.
 */
package com.beldalix.tenup.ui.fragment.toolbar

import dagger.Module

@Module
abstract class ToolbarFragmentModule
