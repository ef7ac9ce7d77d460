// Cloud code of the backend stand-in: the functions and hooks the app calls or relies on.
require('./account.js');
require('./billing.js');
require('./twitter.js');
const { pushNewSubmission } = require('./stream.js');
const { countSubmission } = require('./report.js');

// parse-server keeps one afterSave per class: a new Submission is counted, then pushed.
Parse.Cloud.afterSave('Submission', async request => {
  await countSubmission(request);
  await pushNewSubmission(request);
});
