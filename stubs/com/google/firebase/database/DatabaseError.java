/*
 * Stand-in for the Firebase Realtime Database client: a failed or cancelled operation.
 */
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
