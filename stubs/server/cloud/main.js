// Cloud code of the backend stand-in: the functions and hooks the app calls or relies on.
require('./account.js');
require('./billing.js');
require('./stream.js');
require('./twitter.js');
