/*
 * Declares the contract between the theater search screen and its presenter. The outer interface
 * takes user input, location updates and attach/detach calls, and View2 lists the display updates
 * that the presenter drives. Extending LifecycleObserver lets an implementation be registered with
 * an Android lifecycle.
 */
package com.valrevo.maimovie.ui.main.fragment.theater;

import android.location.Location;

import androidx.lifecycle.LifecycleObserver;

import java.util.Date;

public interface TheaterContract extends LifecycleObserver {
    void onReserveClicked();

    void onZipCodeChanged(String zipCode);

    void loadMovieHeader();

    void detachView();

    void attachView();

    void onRadiusSelected(int radius);

    void onDateSelected(Date date);

    void onLocationUpdated(Location location);

    void onMovieProfileClicked();

    /**
     * Implemented by the screen; the presenter holds one only from construction until detachView.
     */
    public interface View2 {
        void showCinemaList();

        void showCinemaCount(int size);

        void openMovieProfile(String url);

        void showLoading();

        void showError();

        void showTimeSelected(String href);

        void showLocationError();

        void showMovieHeader(String title, String image);

        void setCurrentLocationSelected(boolean hasSelected);

        void clearCinemas();

        void setUpdateLoading(boolean loading);

        void hideLoading();

        void resetLoadingState();

        void showCurrentLocation(String city, String state);

        void clearLocation();

        void hideTimeSelection();
    }
}
