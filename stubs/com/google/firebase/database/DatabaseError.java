// Small working replacement for the Firebase Realtime Database: the in-memory tree never fails.
package com.google.firebase.database;

public class DatabaseError {
}
