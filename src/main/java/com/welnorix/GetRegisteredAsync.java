package com.welnorix;

//REGISTERS THE APP AND DEVICE WITH THE STATS SERVER.

public class GetRegisteredAsync extends AsyncHttpPostUrl {
}
