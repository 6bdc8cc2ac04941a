package android.support.v7.app;

/**
 * Stands in for android.support.v7.app.AppCompatActivity (appcompat-v7 28.0.0) under its shrunk name.
 */
public class c_2 extends AppCompatActivity {
}
