// The stream's Submission hooks. Before each save the fields the app only reads (rating, shortText,
// author, digest) are derived from the answers, by the rules the app shows in a response's detail
// (stream/ResponseItem.java); a new submission is pushed to its survey owner's business channel.

// An answer's chip as the detail rates it: star → its length; numerical → half the number (integer
// division, 0 when not a number) with the answer as text; yesNo → "Yes" 5/"Y", anything else 1/"N".
function chip(type, text) {
  if (type === 'star') {
    return { rating: text.length, shortText: String(text.length) };
  }
  if (type === 'numerical') {
    return { rating: /^[-+]?\d+$/.test(text) ? Math.trunc(Number(text) / 2) : 0, shortText: text };
  }
  return text === 'Yes' ? { rating: 5, shortText: 'Y' } : { rating: 1, shortText: 'N' };
}

// rating/shortText from the first star answer, else the first yesNo, else the first numerical
// (none: 0 and "", which the stream shows as no chip); author = the first email answer and
// digest = the first comment ("" when there is none: the stream shows "anonymous" and no digest).
async function deriveSubmissionFields(request) {
  const submission = request.object;
  const responses = (submission.get('responses') || []).filter(Boolean);
  await Parse.Object.fetchAllWithInclude(responses, ['question'], { useMasterKey: true });
  const first = type => responses.find(r => r.get('text') && r.get('question') && r.get('question').get('type') === type);
  const rated = first('star') || first('yesNo') || first('numerical');
  const { rating, shortText } = rated ? chip(rated.get('question').get('type'), rated.get('text')) : { rating: 0, shortText: '' };
  const author = first('email');
  const comment = first('comment');
  submission.set('rating', rating);
  submission.set('shortText', shortText);
  submission.set('author', author ? author.get('text') : '');
  submission.set('digest', comment ? comment.get('text') : '');
}

// A new submission (not a re-save) is pushed to channel biz_<businessId> of the survey's owner.
async function pushNewSubmission(request) {
  if (request.original) {
    return;
  }
  const survey = await new Parse.Query('Survey').include('owner')
    .get(request.object.get('survey').id, { useMasterKey: true });
  const business = survey.get('owner').get('business');
  await Parse.Push.send({
    channels: ['biz_' + business.id],
    data: { alert: 'New response to ' + (survey.get('title') || 'Untitled Survey') },
  }, { useMasterKey: true });
}

Parse.Cloud.beforeSave('Submission', deriveSubmissionFields);

module.exports = { deriveSubmissionFields, pushNewSubmission };
