// The reports' counts and the survey export. A Question keeps one Summary ({count}) per answer and
// a response count; each new Submission counts itself into its survey, its answered questions and
// the chosen answers' summaries. exportSurvey mails a survey's submissions as a CSV.
const { sendMail } = require('../mail-adapter.js');

// Anyone may read a summary (the owner's report, the web form); only the master key writes it.
function newSummary() {
  const acl = new Parse.ACL();
  acl.setPublicReadAccess(true);
  const summary = new Parse.Object('Summary', { count: 0 });
  summary.setACL(acl);
  return summary;
}

// One save per object: parse-server's /batch (what saveAll uses) fails with this router version.
function saveEach(objects) {
  return Promise.all(objects.map(object => object.save(null, { useMasterKey: true })));
}

// A new question starts at 0 responses; its summaries are made anew whenever its answers are new
// or changed (the app re-saves unchanged answers, which keeps the counts).
async function keepSummaries(request) {
  const question = request.object;
  const answers = question.get('answers') || [];
  const original = request.original;
  if (!original && question.get('responses') === undefined) {
    question.set('responses', 0);
  }
  const summaries = question.get('summaries') || [];
  if (original && summaries.length === answers.length
      && JSON.stringify(original.get('answers') || []) === JSON.stringify(answers)) {
    return;
  }
  const fresh = answers.map(newSummary);
  await saveEach(fresh);
  question.set('summaries', fresh);
}

// A new submission (not a re-save) adds 1 to its survey's submissions, to each answered question's
// responses, and to the summary of the answer chosen.
async function countSubmission(request) {
  if (request.original) {
    return;
  }
  const submission = request.object;
  const responses = (submission.get('responses') || []).filter(Boolean);
  await Parse.Object.fetchAllWithInclude(responses, ['question'], { useMasterKey: true });
  const counts = new Map();
  const add = (className, id) => {
    const key = className + '/' + id;
    counts.set(key, (counts.get(key) || 0) + 1);
  };
  add('Survey', submission.get('survey').id);
  for (const response of responses) {
    const question = response.get('question');
    if (!response.get('text') || !question) {
      continue;
    }
    add('Question', question.id);
    const index = (question.get('answers') || []).indexOf(response.get('text'));
    const summary = (question.get('summaries') || [])[index];
    if (summary) {
      add('Summary', summary.id);
    }
  }
  const increments = [...counts].map(([key, amount]) => {
    const [className, id] = key.split('/');
    const object = Parse.Object.fromJSON({ className, objectId: id });
    object.increment(className === 'Survey' ? 'submissions' : className === 'Question' ? 'responses' : 'count', amount);
    return object;
  });
  await saveEach(increments);
}

// One CSV field, quoted when it holds a comma, a quote or a line break (RFC 4180).
function csvField(value) {
  const text = value === undefined || value === null ? '' : String(value);
  return /[",\r\n]/.test(text) ? '"' + text.replace(/"/g, '""') + '"' : text;
}

// exportSurvey {surveyId, email}: the survey (the caller's own, not deleted) as a CSV, one row per
// submission (oldest first) with its date, its device and one column per question, mailed to
// email, or to the account's e-mail when email is null.
Parse.Cloud.define('exportSurvey', async request => {
  const user = await request.user.fetch({ useMasterKey: true });
  const survey = await new Parse.Query('Survey').include('questions')
    .get(String(request.params.surveyId || ''), { useMasterKey: true })
    .catch(() => null);
  if (!survey || !survey.get('owner') || survey.get('owner').id !== user.id || survey.get('deleted') === true) {
    throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'Survey not found');
  }
  const questions = (survey.get('questions') || []).filter(Boolean);
  const submissions = await new Parse.Query('Submission').equalTo('survey', survey).include('responses')
    .findAll({ useMasterKey: true });
  submissions.sort((a, b) => a.createdAt - b.createdAt);
  const rows = [['Date', 'Device'].concat(questions.map(q => q.get('label')))];
  for (const submission of submissions) {
    const responses = (submission.get('responses') || []).filter(Boolean);
    const answer = q => responses.find(r => r.get('question') && r.get('question').id === q.id);
    rows.push([submission.createdAt.toISOString(), submission.get('device')]
      .concat(questions.map(q => answer(q) && answer(q).get('text'))));
  }
  const csv = rows.map(row => row.map(csvField).join(',')).join('\r\n') + '\r\n';
  const title = survey.get('title') || 'Untitled Survey';
  await sendMail({
    to: request.params.email || user.get('email'),
    subject: 'Responses to ' + title,
    text: 'The responses to "' + title + '" are attached as a CSV file.',
    attachments: [{ filename: 'survey-' + survey.id + '.csv', content: csv }],
  });
  return { sent: true, rows: submissions.length };
}, { requireUser: true });

Parse.Cloud.beforeSave('Question', keepSummaries);

module.exports = { keepSummaries, countSubmission };
