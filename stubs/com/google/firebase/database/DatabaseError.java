/*
 * Stand-in for the Firebase Realtime Database client: a failed or cancelled operation.
 */
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }

    public RuntimeException toException() {
        return new RuntimeException("The database operation was cancelled.");
    }
}
