/*
 * Builds a two-destination navigation graph in code and hosts it, so the utilities list and the
 * plate number check share one back stack inside this fragment. onCreate takes the navigator
 * provider from the host's NavController, makes a fragment destination for each screen through
 * destination, and sets the graph with the list as start. The nested Menu fragment inflates the
 * list. It either navigates by destination id to the plate check, or starts the price calculator
 * as a separate activity outside this graph.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.daltevel.mmcarsdb.R;

/**
 * More -> Utilities: a navigation host whose graph (built here, the build has no navigation
 * resources) starts at the list of utilities and leads to the plate number check, which pops
 * back to the list on Up. The car price calculator is its own screen.
 */
public class UtilitiesFragment extends NavHostFragment {

    public static UtilitiesFragment newInstance() {
        return new UtilitiesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must run first, because NavHostFragment creates its NavController there
        // and getNavController() fails before that.
        NavigatorProvider navigators = getNavController().getNavigatorProvider();
        FragmentNavigator fragments = navigators.getNavigator(FragmentNavigator.class);
        NavGraph graph = new NavGraph(navigators.getNavigator(NavGraphNavigator.class));
        graph.addDestination(destination(fragments, R.id.utilities_menu, Menu.class));
        graph.addDestination(destination(fragments, R.id.plate_number_check, PlateNumberCheckActivity.class));
        // setGraph needs a start destination, and the list is what Up from plate_number_check
        // returns to.
        graph.setStartDestination(R.id.utilities_menu);
        getNavController().setGraph(graph);
    }

    /**
     * Each destination is keyed by the resource id that navigate() uses; the FragmentNavigator
     * instantiates the named class when that destination is reached.
     */
    private static FragmentNavigator.Destination destination(FragmentNavigator fragments, int id, Class<? extends Fragment> type) {
        FragmentNavigator.Destination destination = fragments.createDestination();
        destination.setId(id);
        destination.setClassName(type.getName());
        return destination;
    }

    /**
     * The list of utilities, the graph's start.
     */
    public static class Menu extends Fragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_utilities, container, false);
            getActivity().setTitle(R.string.section_utils_cal);
            // findNavController(this) walks up to the enclosing UtilitiesFragment, so the id
            // passed to navigate must be one that onCreate added to its graph.
            view.findViewById(R.id.txt_plate_number_check).setOnClickListener(v ->
                    NavHostFragment.findNavController(this).navigate(R.id.plate_number_check));
            view.findViewById(R.id.txt_car_price_calculator).setOnClickListener(v ->
                    startActivity(new Intent(getActivity(), CarPriceCalculatorActivity.class)));
            return view;
        }
    }
}
