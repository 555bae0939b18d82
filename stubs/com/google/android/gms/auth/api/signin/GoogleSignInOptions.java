// Stand-in for Google Sign-In's GoogleSignInOptions: the requested scopes, carried in a parcel.
// There is no Google sign-in here.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public final class GoogleSignInOptions implements Parcelable {
    private final ArrayList<String> scopes;

    public GoogleSignInOptions(ArrayList<String> scopes) { this.scopes = scopes; }

    public ArrayList<String> getScopes() { return scopes; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeStringList(scopes); }

    public static final Creator<GoogleSignInOptions> CREATOR = new Creator<GoogleSignInOptions>() {
        @Override
        public GoogleSignInOptions createFromParcel(Parcel in) { return new GoogleSignInOptions(in.createStringArrayList()); }

        @Override
        public GoogleSignInOptions[] newArray(int size) { return new GoogleSignInOptions[size]; }
    };
}
