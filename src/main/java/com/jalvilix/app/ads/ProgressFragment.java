/*
 * Hosts a progress indicator: the fragment only inflates its progress layout and adds no state or
 * behaviour of its own.
 */
package com.jalvilix.app.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.one.block.survival.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressFragment
	extends Fragment
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// Passing false lets the fragment manager attach the view to its container.
		return inflater.inflate(R.layout.fragment_progress, container, false);
	}
}
