/*
 * Collects the nominee part of the add-client form and then runs the submission chain. Field
 * values live in AddClientActivity's static fields, which are restored into the inputs on creation
 * and written back on leaving. Next stores the inputs, checks that a named nominee has a relation,
 * shows a blocking progress dialog, and asks the presenter to create the client. Each presenter
 * callback starts the next step: a successful create triggers the cheque image upload, the upload
 * triggers the PDF download, and the PDF is written to storage on a background thread before
 * SignActivity opens with its path. Any failure dismisses the progress dialog and shows a message.
 */
package melnenix.myproject.AddClient.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

import melnenix.myproject.AddClient.AddClientActivity;
import melnenix.myproject.AddClient.SignActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Interface.AddClientInterface;
import melnenix.myproject.Presenter.AddClientPresenter;
import melnenix.myproject.R;

import okhttp3.ResponseBody;

public class NomineeDetails extends Fragment implements View.OnClickListener, AddClientInterface
{
    /**
     * Default shared preferences supply the theme colours and the client id, and carry the created
     * client's id and file location between callbacks.
     */
    private SharedPreferences pref;

    private AppCompatButton nominee_previous, next, cancel;
    private AppCompatEditText nominee_name, nominee_relation, nominee_guardian_if_nominee_is_minor,
            nominee_address, nominee_city, nominee_pincode, nominee_state;

    /**
     * Created only when Next passes validation; later callbacks dismiss it, so they rely on that
     * click having happened first.
     */
    private ProgressDialog progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.layout_nominee_details, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        initialization(rootView);

        return rootView;
    }

    private void initialization(View rootView)
    {
        nominee_previous = (AppCompatButton) rootView.findViewById(R.id.nominee_previous);
        // Missing preferences fall back to "#FFFFFF"; a stored value Color.parseColor cannot read
        // throws IllegalArgumentException.
        nominee_previous.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        nominee_previous.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        nominee_previous.setOnClickListener(this);

        next = (AppCompatButton) rootView.findViewById(R.id.next);
        next.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        next.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        next.setOnClickListener(this);

        cancel = (AppCompatButton) rootView.findViewById(R.id.cancel);
        cancel.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        cancel.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        cancel.setOnClickListener(this);

        nominee_name = (AppCompatEditText) rootView.findViewById(R.id.nominee_name);
        nominee_relation = (AppCompatEditText) rootView.findViewById(R.id.nominee_relation);
        nominee_guardian_if_nominee_is_minor = (AppCompatEditText) rootView.findViewById(R.id.nominee_guardian_if_nominee_is_minor);
        nominee_address = (AppCompatEditText) rootView.findViewById(R.id.nominee_address);
        nominee_city = (AppCompatEditText) rootView.findViewById(R.id.nominee_city);
        nominee_pincode = (AppCompatEditText) rootView.findViewById(R.id.nominee_pincode);
        nominee_state = (AppCompatEditText) rootView.findViewById(R.id.nominee_state);

        // Restores values saved by setValue so the inputs survive moving between form steps.
        nominee_name.setText(AddClientActivity.nominee_name);
        nominee_relation.setText(AddClientActivity.nominee_relation);
        nominee_guardian_if_nominee_is_minor.setText(AddClientActivity.nominee_guardian_if_nominee_is_minor);
        nominee_address.setText(AddClientActivity.nominee_address);
        nominee_city.setText(AddClientActivity.nominee_city);
        nominee_pincode.setText(AddClientActivity.nominee_pincode);
        nominee_state.setText(AddClientActivity.nominee_state);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.nominee_previous:
                // Saving before switching views keeps the typed values when the user returns to
                // this step.
                setValue();
                AddClientActivity.displayView(5);
                break;

            case R.id.next:
                // The presenter sends the nominee from AddClientActivity, so the fields are
                // stored first.
                setValue();
                if (check_nominee_relation())
                {
                    progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                    progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    progress.setCancelable(false);
                    progress.show();

                    new AddClientPresenter(this).callCreateBseClient(pref.getString("Client_ID", ""));
                }
                break;

            case R.id.cancel:
                AddClientActivity.finishActivity();
                break;
        }
    }

    /**
     * Trimmed values are saved, so entries made only of spaces are stored as empty strings.
     */
    private void setValue()
    {
        AddClientActivity.nominee_name = nominee_name.getText().toString().trim();
        AddClientActivity.nominee_relation = nominee_relation.getText().toString().trim();
        AddClientActivity.nominee_guardian_if_nominee_is_minor = nominee_guardian_if_nominee_is_minor.getText().toString().trim();
        AddClientActivity.nominee_address = nominee_address.getText().toString().trim();
        AddClientActivity.nominee_city = nominee_city.getText().toString().trim();
        AddClientActivity.nominee_pincode = nominee_pincode.getText().toString().trim();
        AddClientActivity.nominee_state = nominee_state.getText().toString().trim();
    }

    private boolean check_nominee_relation()
    {
        String nomineeName = nominee_name.getText().toString().trim();
        String nomineeRelation = nominee_relation.getText().toString().trim();

        // Relation is required only when a name is given: an empty name with an empty relation
        // passes, and so does a relation without a name.
        if (nomineeRelation.isEmpty() && !nomineeName.isEmpty())
        {
            nominee_relation.setError("Please enter nominee relation");
            requestFocus(nominee_relation);
            return false;
        }
        else
        {
            // Clearing the error here removes a message left by an earlier failed attempt.
            nominee_relation.setError(null);
        }

        return true;
    }

    private void requestFocus(View view)
    {
        // The keyboard is forced open only when the field actually took focus.
        if (view.requestFocus())
        {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void callOnClientAddResponse(String response)
    {
        // The presenter signals a failed create with the literal "Error"; any other string is
        // treated as the created file's location.
        if (response.equals("Error"))
        {
            Config.AlertMessage(getActivity(), "Something went wrong, while creating a client!!!");
            progress.dismiss();
        }
        else
        {
            // Counts the main applicant plus each non-empty second and third PAN; for example
            // pan_2 "X" and pan_3 "" give 2.
            int totalapplicant = 1;

            if (AddClientActivity.pan_2.length() > 0)
            {
                totalapplicant++;
            }

            if (AddClientActivity.pan_3.length() > 0)
            {
                totalapplicant++;
            }

            pref.edit().putInt("Totalapllicant", totalapplicant).apply();

            // The text between the last '/' and the last '.' becomes the client id, so
            // "dir/AB12.pdf" gives "AB12"; a response with no '.' after its last '/' makes
            // substring throw.
            pref.edit().putString("add_client_client_id_bse",
                    response.substring(response.lastIndexOf('/')+1,response.lastIndexOf('.'))).apply();

            // Kept so the download step and the saved file name can both be derived from the same
            // location.
            pref.edit().putString("FileLocation", response).apply();

            // The cheque image is uploaded under the id just parsed, which is why that id is
            // stored before this call.
            new AddClientPresenter(this).callUploadFile(pref.getString("Client_ID", ""),
                    pref.getString("add_client_client_id_bse", ""),
                    "cheque.jpg",AddClientActivity.cheque_image_path);
        }
    }

    @Override
    public void callOnUploadResponse(String response)
    {
        // The upload's response text is not inspected; reaching this callback moves straight on to
        // downloading the PDF.
        new AddClientPresenter(this).calDownloadPDF(pref.getString("FileLocation", ""));
    }

    @Override
    public void callOnDownloadPDFResponse(final ResponseBody responseBody)
    {
        Time now = new Time();
        now.setToNow();

        String downloadFileName = pref.getString("FileLocation", "")
                .substring(pref.getString("FileLocation", "").lastIndexOf('/')+1);

        // The int and the long millis are added as numbers before "_" makes it a string, so a
        // random part 37 with millis 5000 and file "a.pdf" gives "5037_a.pdf".
        final String fileName = (int) Math.ceil(Math.random()*100)+now.toMillis(false)+"_"+downloadFileName;

        final String folder = Environment.getExternalStorageDirectory()+File.separator+
                getActivity().getResources().getString(R.string.app_name)+ File.separator;

        File file = new File(folder);
        if (!file.exists())
        {
            file.mkdirs();
        }

        // A one-element array lets the background task set a result that onPostExecute can read,
        // since the captured local itself must stay final.
        final boolean[] Writtendisk = new boolean[1];

        // Captured before the task runs because the write happens off the main thread, where the
        // fragment may be detached.
        final FragmentActivity activity = getActivity();

        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... voids)
            {
                // The response body is written off the main thread; the result records whether the
                // write succeeded.
                Writtendisk[0] = Config.writeResponseBodyToDisk(activity, responseBody,
                        folder.concat(File.separator).concat(fileName));

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid)
            {
                super.onPostExecute(aVoid);

                // If the fragment has been detached by the time the write finishes, no dialog or
                // activity work is attempted.
                if (getActivity() == null)
                {
                    return;
                }

                progress.dismiss();

                if (Writtendisk[0])
                {
                    // The signing screen gets the full path of the saved copy plus the original
                    // file name, and this activity is finished so the form cannot be resubmitted
                    // from the back stack.
                    Intent i = new Intent(getActivity(), SignActivity.class);
                    i.putExtra("FileName", folder.concat(File.separator).concat(fileName));
                    i.putExtra("DownloadFileName", downloadFileName);
                    getActivity().startActivity(i);
                    getActivity().finish();
                }
                else
                {
                    Config.AlertMessage(getActivity(), "Something went wrong");
                }
            }
        }.execute();
    }

    @Override
    public void onError(int code, String message)
    {
        // Any step of the chain can land here, so the progress dialog shown by Next is closed
        // before the message appears.
        progress.dismiss();
        Config.AlertMessage(getActivity(), message);
    }
}
