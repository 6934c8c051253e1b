package com.solritec.quanmin.call.middle

import androidx.fragment.app.Fragment

/**
 * Page hosted by ModuleActivity: FragmentLauncher passes its class name, and ModuleActivity
 * creates it again by that name.
 */
open class BaseFragment : Fragment()
